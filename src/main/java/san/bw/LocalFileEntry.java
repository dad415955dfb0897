/*
 * Adapts a java.io.File to the san.bp.getErrorCode entry type, so callers can check, list, create,
 * delete, rename and stream the file through that type. Random-access I/O shares one
 * RandomAccessFile field: toString(mode) opens it, and only then can toString(mode, offset) seek,
 * toString(buff, offset, size) write and setErrorMessage(buff) read. Child and parent lookups wrap
 * each related File in a new LocalFileEntry.
 */
package san.bw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import san.bp.getErrorCode;
import san.bt.getMinIntervalToStart;
import san.bt.UserAgentUtils;

/**
 * 文件入口,创建新入口对象有3 种方式
 * 第一种  : 根据一个file 对象实例化
 * 第二种  : 根据文件路径实例化
 * 第三种  : 根据父文件入口,子文件路径创建
 *
 */
public class LocalFileEntry extends san.bp.getErrorCode {
    // 文件
    private File file;

    private RandomAccessFile randomAccessFile;

    /**
     * Unlike the other two constructors, this one first passes the file to
     * getMinIntervalToStart.getErrorMessage.
     */
    public LocalFileEntry(File file) {
        getMinIntervalToStart.getErrorMessage(file);
        this.file = file;
    }

    public LocalFileEntry(String filePath) {
        this.file = new File(filePath);
    }

    public LocalFileEntry(LocalFileEntry parent, String filePath) {
        // The child path is resolved against the parent's file, so parent must not be null.
        this.file = new File(parent.file, filePath);
    }

    @Override
    public boolean getErrorCode() {
        return file.canWrite();
    }

    @Override
    public boolean setErrorMessage() {
        return file.exists();
    }

    @Override
    public boolean getErrorMessage() {
        return file.isDirectory();
    }

    @Override
    public getErrorCode[] AdError() {
        // 拿到文件数组
        File[] files = file.listFiles();
        // 判断是否为空
        if(files == null) {
            // listFiles yields null when the path is not a directory or listing fails, and that
            // null is passed on rather than an empty array.
            return null;
        }
        // 存放file对象
        List<getErrorCode> list = new ArrayList<>();
        for(File f:files) {
            list.add(new LocalFileEntry(f));
        }
        return list.toArray(new getErrorCode[list.size()]);
    }

    @Override
    public String[] values() {
        // Returns bare names, not entries, and null when there is no file or listing fails.
        return file == null ? null : file.list();
    }

    @Override
    public getErrorCode AdError$ErrorCode() {
        File parent = file.getParentFile();
        // A root path has no parent, so null is returned for it.
        getErrorCode file = parent != null ? new LocalFileEntry(parent) : null;
        return file;
    }

    @Override
    public String AdFormat() {
        return file.getAbsolutePath();
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public long valueOf() {
        return file.length();
    }

    @Override
    public long setAdSize() {
        return file.lastModified();
    }

    @Override
    public boolean getMinIntervalToStart() {
        return file.mkdir();
    }

    @Override
    public boolean AdInfo() {
        return file.mkdirs();
    }

    @Override
    public boolean getMinIntervalToReturn() {
        try {
            // Both an I/O failure and an already existing file give false.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean getAdSize() {
        return file.delete();
    }

    @Override
    public boolean AdError(getErrorCode newFile) {
        // The target must itself be a LocalFileEntry, or the cast throws ClassCastException.
        return file.renameTo(((LocalFileEntry)newFile).file);
    }

    @Override
    public File getLocalExtras() {
        return file;
    }

    @Override
    public void toString(getErrorMessage mode) throws FileNotFoundException {
        // Any mode other than Read opens read-write; for example, Read gives "r", which throws
        // FileNotFoundException for a missing file, while "rw" creates it.
        String modeStr = "rw";
        if(mode == getErrorMessage.Read) {
            modeStr = "r";
        }
        randomAccessFile = new RandomAccessFile(file, modeStr);
    }

    @Override
    public void toString(getErrorMessage mode, long offset) throws IOException {
        // The mode argument is ignored, and there is no null check here, so this must follow
        // toString(mode).
        randomAccessFile.seek(offset);
    }

    @Override
    public void toString(byte[] buff, int offset, int size) throws IOException {
        if(randomAccessFile != null) {
            randomAccessFile.write(buff, offset, size);
        } else {
            throw new IOException("Target file do not opened!");
        }
    }

    @Override
    public int setErrorMessage(byte[] buff) throws IOException {
        int readCount;

        if(randomAccessFile != null) {
            // Gives the count of bytes read, or -1 at end of file.
            readCount = randomAccessFile.read(buff);
        } else {
            throw new IOException("Target file do not opened!");
        }

        return readCount;
    }

    @Override
    public void getLoaderClassName() {
        isRunning.getErrorMessage(randomAccessFile);
    }

    @Override
    public InputStream setAdFormat() throws IOException {
        // Each call opens a new stream apart from the random-access handle, and the caller must
        // close it.
        return new FileInputStream(file);
    }

    @Override
    public OutputStream setLoaderClassName() throws IOException {
        // FileOutputStream truncates any existing content of the file.
        return new FileOutputStream(file);
    }
}
