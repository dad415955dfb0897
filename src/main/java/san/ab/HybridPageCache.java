package san.ab;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The hybrid page cache: one file per URL under the app's cache directory, holding the page's
 * mime type, encoding and text.
 */
public class HybridPageCache {
    private final File dir;

    public HybridPageCache(Context context) {
        dir = new File(context.getCacheDir(), "hybrid_pages");
    }

    public void put(String url, String mimeType, String encoding, String data) throws IOException {
        // The directory may not exist yet, so it is created on each put; if creation fails,
        // opening the file throws IOException.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(url))) {
            // Fields are newline-separated, so mimeType and encoding must not contain a newline or
            // the fields read back shifted.
            out.write((mimeType + "\n" + encoding + "\n" + data).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * {mime type, encoding, text}, or null when the URL is not cached.
     */
    public String[] get(String url) {
        File file = file(url);
        if (!file.isFile()) {
            return null;
        }
        try (Scanner scanner = new Scanner(new FileInputStream(file), "UTF-8")) {
            // The "\\A" delimiter makes the whole file one token; an empty file reads as "".
            String text = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            // Limit 3 keeps newlines inside the page text in the third part; a file with fewer
            // than two newlines gives a shorter array.
            return text.split("\n", 3);
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String url) {
        // Named by the URL's hash, so two URLs with equal hashCode share one file and the later
        // put wins.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }
}
