/*
 * Returns the lowercase hex MD5 digest of a string, 32 characters long. Null or empty input, or a
 * missing MD5 provider, gives an empty string.
 */
package san.av;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder buf = new StringBuilder();
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            for (byte b : md.digest(str.getBytes())) {
                // b & 255 maps a signed byte to 0..255, e.g. -1 gives "ff". Single digits get a
                // leading zero, e.g. 10 gives "0a".
                String h = Integer.toHexString(b & 255);
                if (h.length() == 1) {
                    h = "0" + h;
                }
                buf.append(h);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
