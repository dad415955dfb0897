package san.bx;

import android.util.Base64;

/**
 * Encodes binary request bodies for the ads server.
 */
public class BinaryBodyEncoder {

    /**
     * Base64 (no line wraps) of the bytes; the "s2" field of an ads request body.
     */
    public static String encodeBase64(byte[] data) {
        // Pairs with RequestBodyEncoder.gzip: its output, encoded here, forms "s2".
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
