/*
 * Static app helpers. getAppLabel gets the PackageManager through a reflective lookup whose class
 * and method names are built by decode from encodedData, then caches the application label.
 * stripQuery drops a URL's query string, and getNetworkType maps the connectivity status to fixed
 * text labels.
 */
package san.av;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Objects;

import san.bt.getMinIntervalToStart;

public class AppInfoHelper {
    /**
     * Static cache with no locking, so concurrent first calls may each compute it. A value that is
     * still empty is recomputed on every call.
     */
    private static String appLabel;

    public static String getAppLabel(Context context) {
        try {
            if (TextUtils.isEmpty(appLabel)) {
                PackageManager manager;
                // Reflective lookup; invocation errors are unwrapped to their cause
                try {
                    byte zero = (byte) 0;
                    Class<?> targetClass = Class.forName(decode(zero, zero, (byte) (zero - 1)));
                    // 125 & 3 is 1, so the method-name call to decode yields 23 - 6 = 17 bytes,
                    // while the class-name call above, with 0, yields 23 bytes.
                    byte methodKey = (byte) (encodedOffset & 3);
                    manager = (PackageManager) targetClass.getMethod(decode(methodKey, methodKey, encodedData[4]), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // String.valueOf turns a null label into the text "null", which is then cached.
                appLabel = String.valueOf(manager.getApplicationLabel(context.getApplicationInfo()));
            }
            getMinIntervalToStart.getErrorMessage((Object) appLabel);
            return appLabel;
        } catch (Throwable t) {
            // sneakyThrow rethrows the throwable unchanged, checked or not, and the throw never
            // reaches its return.
            throw sneakyThrow(t);
        }
    }

    /**
     * Null or empty input is returned as is. The URL is cut only when the first '?' has index > 0,
     * so "a/b?x=1" becomes "a/b" but "?x=1" is returned whole.
     */
    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int idx = url.indexOf("?");
        if (idx > 0) {
            return url.substring(0, idx);
        }
        return url;
    }

    /**
     * Any exception, or a missing status, gives "UNKNOWN". Mobile subtypes other than 2G, 3G and
     * 4G give "MOB_UNKNOWN".
     */
    public static String getNetworkType(Context context) {
        try {
            san.dq.toString connectivity = san.dq.toString.toString(context);
            if (Objects.isNull(connectivity)) {
                return "UNKNOWN";
            }
            if (connectivity.getErrorMessage() == san.dq.toString.getErrorMessage.MOBILE) {
                if (connectivity.AdFormat() == san.dq.toString.AdError.UNKNOWN) {
                    return "MOB_UNKNOWN";
                }
                if (connectivity.AdFormat() == san.dq.toString.AdError.MOBILE_2G) {
                    return "MOB_2G";
                }
                if (connectivity.AdFormat() == san.dq.toString.AdError.MOBILE_3G) {
                    return "MOB_3G";
                }
                if (connectivity.AdFormat() == san.dq.toString.AdError.MOBILE_4G) {
                    return "MOB_4G";
                }
                return "MOB_UNKNOWN";
            } else if (connectivity.getErrorMessage() == san.dq.toString.getErrorMessage.WIFI) {
                return "WIFI";
            } else if (connectivity.getErrorMessage() == san.dq.toString.getErrorMessage.OFFLINE) {
                return "OFFLINE";
            } else {
                return "UNKNOWN";
            }
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Read by decode, where each entry is a step added to the previous output byte.
     */
    public static final byte[] encodedData = {19, -120, 48, 99, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -16, 28, 21, -5, 14, 6, 21};

    public static final int encodedOffset;

    static {
        encodedOffset = 125;
    }

    /**
     * Builds a string of 23 - 6*s bytes. The first byte is 97 + 6*b, and each later byte is the
     * previous byte plus the next table entry minus 8, with entries read from index s2 + 5 onward.
     * The bytes are turned into a string with high byte 0.
     */
    private static String decode(byte b, short s, short s2) {
        int index = s2;
        int length = 23 - 6 * s;
        byte[] data = encodedData;
        int pos = -1;
        int value = 6 * b;
        value += 97;
        index += 4;
        byte[] out = new byte[length];
        length--;
        int previous = 0;
        int delta = 0;
        boolean write;
        if (data == null) {
            previous = length;
            delta = value;
            write = false;
        } else {
            write = true;
        }
        while (true) {
            if (write) {
                pos++;
                out[pos] = (byte) value;
                if (pos == length) {
                    return new String(out, 0);
                }
                index++;
                previous = value;
                delta = data[index];
                write = false;
                continue;
            }
            // The sum is kept as an int but truncated to a byte when stored into out.
            value = previous + delta - 8;
            write = true;
        }
    }

    /**
     * Because of type erasure, the cast to T is unchecked at runtime, which lets a checked
     * throwable escape without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
