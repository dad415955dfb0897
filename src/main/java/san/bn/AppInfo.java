/*
 * Gives static app-level helpers: a 500 ms debounce check, a cached version code and name, and the
 * choice of a local IPv4 address. Each version getter takes the same two-step reflective path. The
 * class and method names for that path are rebuilt at run time by decodeString from encodedData,
 * so they depend on the static initializer having filled that table first. A missing package gives
 * a fixed fallback, and other failures are rethrown unchanged through sneakyThrow.
 */
package san.bn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

import san.bt.SavedSettings;

public class AppInfo {
    /**
     * Time of the last call to isCalledRecently that returned false; starting at 0 makes the first
     * call return false.
     */
    private static long lastCallTime = 0;

    /**
     * Check whether less than 500ms have passed since the last call that returned false.
     *
     * @return true if the current call is within 500ms from that call
     */
    public static boolean isCalledRecently() {
        long now = System.currentTimeMillis();
        // A true result does not move lastCallTime. With lastCallTime 1000, a call at 1300 returns
        // true, a call at 1600 sees 600 and returns false, and it resets lastCallTime to 1600. A
        // difference of 0 or less also returns false and resets.
        if (0 < now - lastCallTime && now - lastCallTime < 500) {
            return true;
        } else {
            lastCallTime = now;
            return false;
        }
    }

    /**
     * -1 means not loaded yet. The fallback 0 for a missing package is not cached, so a later call
     * tries again.
     */
    private static int cashedVersionCode = -1;
    private static String cashedVersionName;

    public static int getVersionCode(Context context) {
        try {
            if (cashedVersionCode == -1) {
                final String thisPackage = context.getPackageName();
                final Object wrapContext;
                try {
                    // Invokes a no-argument method, named by decodeString, on context. The object
                    // it returns is the receiver of the second call below.
                    wrapContext = Class.forName(decodeString((byte) (encodedData[9] - 1), (byte) encodedData[4], (byte) (encodedData[4] | 54))).getMethod(decodeString((byte) -encodedData[22], encodedData[26], encodedData[4]), null).invoke(context, null);
                } catch (Throwable e) {
                    // Method.invoke wraps what the target throws in InvocationTargetException.
                    // Rethrowing the cause lets PackageManager.NameNotFoundException reach the
                    // catch below instead of being hidden.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw e;
                    }
                }
                try {
                    PackageInfo packageInfo;
                    try {
                        // Calls a (String, int) method on the object from the first step with this
                        // package name and flags 0, and casts its result to PackageInfo.
                        packageInfo = (PackageInfo) Class.forName(decodeString(encodedData[7], (byte) encodedData[4], (byte) (encodedData[4] | 32))).getMethod(decodeString((byte) encodedData[4], encodedData[26], (byte) (encodedData[26] | 66)), String.class, int.class).invoke(wrapContext, thisPackage, 0);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        } else {
                            throw e;
                        }
                    }
                    cashedVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }
            return cashedVersionCode;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Takes the same path as getVersionCode. Here null means not loaded, and "unknown" is returned
     * without caching when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            if (cashedVersionName == null) {
                final String thisPackage = context.getPackageName();
                final Object wrapContext;
                try {
                    wrapContext = Class.forName(decodeString((byte) (encodedData[9] - 1), (byte) encodedData[4], (byte) (encodedData[4] | 54))).getMethod(decodeString((byte) (-encodedData[22]), encodedData[26], encodedData[4]), null).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw e;
                    }
                }
                try {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = (PackageInfo) Class.forName(decodeString(encodedData[7], (byte) encodedData[4], (byte) (encodedData[4] | 32))).getMethod(decodeString((byte) encodedData[4], encodedData[26], (byte) (encodedData[26] | 66)), String.class, int.class).invoke(wrapContext, thisPackage, 0);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        } else {
                            throw e;
                        }
                    }
                    cashedVersionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return "unknown";
                }
            }
            return cashedVersionName;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the first qualifying IPv4 address on an interface whose lowercased name contains
     * "wlan". Otherwise it returns the last qualifying address seen, or null when there is none or
     * a SocketException occurs.
     */
    public static String getLocalIpAddress() {
        String ipAddr = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }

            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                String interfaceName = nif.getName();
                Enumeration<InetAddress> addresses = nif.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    String addr = inetAddress.getHostAddress();
                    if (isIpv4(addr)
                            && !inetAddress.isLinkLocalAddress()
                            && !inetAddress.isLoopbackAddress()) {
                        if (SavedSettings.toLowerCase(interfaceName).contains("wlan")) {
                            return inetAddress.getHostAddress();
                        }
                        ipAddr = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            san.cl.SanLog.warn("Connectivity", "get local ip failed: " + e.getMessage());
        }
        return ipAddr;
    }

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    private static boolean isIpv4(String address) {
        return IP_PATTERN.matcher(address).matches();
    }

    static {
        // encodedData and decodeKey are declared below without initializers, so the values set
        // here are not overwritten after this block runs.
        initData();
    }

    public static byte[] encodedData;
    public static int decodeKey;


    static void initData() {
        decodeKey = 0x11;

        // Encoded data
        encodedData = new byte[] {33, 44, 118, -127, 0, 17, -34, 19, 4, 10, -8, 8, 0, -26, 39, -6, 11, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 23, 46, 1, 8, -13, 21, -2, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 36, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15, 0, 17, -34, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15, };
    }

    // Each character is the previous one plus the next encoded delta, minus 2.
    private static String decodeString(short length, int key, short offset) {
        // The result has length + 14 characters. Deltas are read from encodedData starting at
        // index 71 - offset, so offset picks where in the table a name begins.
        int size = length + 14;
        int pos = 70 - offset;
        byte[] buf = encodedData;
        byte[] result = new byte[size];
        int i = 0;
        int c;
        if (buf != null) {
            // The first character is key * 6 + 97.
            c = key * 6 + 97;
        } else {
            c = pos + size - 2;
        }
        while (true) {
            result[i] = (byte) c;
            if (++i == size) {
                // The hibyte constructor turns each byte into one char with high byte 0, without
                // using any charset.
                return new String(result, 0);
            }
            pos++;
            c = c + buf[pos] - 2;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the same throwable object is rethrown. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
