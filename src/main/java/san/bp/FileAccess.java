package san.bp;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import san.bt.getMinIntervalToStart;
import san.bt.AppContextHolder;
import san.bt.getSid;

/**
 * Abstract base class for accessing files and directories.
 */
public abstract class FileAccess {

    /**
     * Create FileAccess object for a File.
     *
     * @param file File instance
     * @return FileAccess
     */
    public static FileAccess of(File file) {
        // Plain java.io.File paths use the File-backed implementation.
        return new san.bw.setErrorMessage(file);
    }

    /**
     * Create FileAccess object for a DocumentFile.
     *
     * @param file Instance
     * @return FileAccess
     */
    public static FileAccess of(DocumentFile file) {
        return new san.bw.getErrorCode(file);
    }

    /**
     * Create FileAccess object for a path.
     *
     * @param path File path
     * @return FileAccess
     */
    public static FileAccess of(String path) {
        // Only content URIs that DocumentFile recognises as documents use the document-backed
        // implementation; every other string, including media content URIs, is treated as a file
        // path.
        if (isDocumentUri(getRemainedDelayTime.getErrorCode(), Uri.parse(path))) {
            return new san.bw.getErrorCode(Uri.parse(path), false);
        }
        else {
            return new san.bw.setErrorMessage(path);
        }
    }

    /**
     * Resolve directory to file.
     *
     * @param dir Directory to resolve
     * @param name Name of the file
     * @return Resolved file, or null for an unsupported directory type.
     */
    public static FileAccess resolve(FileAccess dir, String name) {
        // The two implementations cannot be mixed. Any other subclass yields null, and
        // getUniqueFile then fails on file.exists().
        if (dir instanceof san.bw.setErrorMessage) {
            return new san.bw.setErrorMessage((san.bw.setErrorMessage) dir, name);
        }
        else if (dir instanceof san.bw.getErrorCode) {
            return new san.bw.getErrorCode((san.bw.getErrorCode) dir, name);
        }
        else {
            return null;
        }
    }

    /**
     * Get target location where no file with given name exists.
     * If the file already exists, a " (n)" suffix is added to the base name.
     *
     * @param dir Base directory
     * @param name Base file
     * @return Target location
     */
    public static FileAccess getUniqueFile(FileAccess dir, String name) {
        // Here dir must be one of the two supported implementations.
        FileAccess file = resolve(dir, name);
        int postfix = 0;
        String ext = (getSid.getErrorCode(name));
        String base = (getSid.toString(name));
        // Probes (1), (2), ... until a free name is found. For example, with "a.txt" and "a
        // (1).txt" present, the result is "a (2).txt"; a name without an extension gets no
        // trailing dot.
        while (file.exists()) {
            postfix++;
            name = base + " (" + postfix + ")" + (ext.length() > 0 ? "." + ext : "");
            file = resolve(dir, name);
        }
        return file;
    }

    /**
     * Return true for absolute content:// URIs.
     *
     * @param path Path to test
     * @return True if content URI
     */
    public static boolean isContentUri(String path) {
        getMinIntervalToStart.getErrorMessage((Object) path);
        // A path without a scheme, such as "/sdcard/x", yields a null scheme and so returns false.
        return "content".equals(Uri.parse(path).getScheme());
    }

    /**
     * Query whether a content:// URI points to a document. Returns false for content URIs
     * which point to media instead.
     *
     * @param context Caller's context
     * @param uri URI pointing to document or media
     * @return True if URI points to document
     */
    private static boolean isDocumentUri(Context context, Uri uri) {
        try {
            // Without the androidx documentfile classes at runtime, every path falls back to file
            // access.
            return DocumentFile.isDocumentUri(context, uri);
        } catch (NoClassDefFoundError e) {
            // Treated as no document when the class cannot be loaded.
            return false;
        }
    }

    /**
     * The File access mode.
     */
    public enum AccessMode {
        Read,
        Write,
        RW
    }

    public abstract boolean exists();
    public abstract boolean isDirectory();
    public abstract boolean isFile();
    public abstract String getName();
    public abstract String getPath();
    public abstract FileAccess getParentFile();
    public abstract FileAccess[] listFiles();
    public abstract String[] list();
    public abstract long length();
    public abstract long lastModified();
    public abstract boolean canRead();
    public abstract boolean canWrite();
    public abstract boolean mkdirs();
    public abstract boolean delete();
    public abstract boolean renameTo(FileAccess dest);
    public abstract File toFile();
    /**
     * Callers open before read or write and close afterwards.
     */
    public abstract void open(AccessMode mode) throws FileNotFoundException;
    public abstract void open(AccessMode mode, long length) throws IOException;
    public abstract int read(byte[] data) throws IOException;
    public abstract void write(byte[] data, int offset, int length) throws IOException;
    public abstract void close();
    public abstract InputStream getInputStream() throws IOException;
    public abstract OutputStream getOutputStream() throws IOException;
}
