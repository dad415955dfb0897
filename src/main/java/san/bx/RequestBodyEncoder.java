package san.bx;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Encodes request bodies for the config and ads servers.
 */
public class RequestBodyEncoder {

    /**
     * Base64 (no line wraps) of the UTF-8 text; the "s" field of a request body. Empty text gives
     * an empty result.
     */
    public static String encodeBase64(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // UTF-8 is fixed, so the encoded bytes do not depend on the device's default charset.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * GZIP of the UTF-8 text; the bytes behind the "s2" field of an ads request body.
     */
    public static byte[] gzip(String content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream writes the GZIP trailer; reading out before the close would give
        // truncated data.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
