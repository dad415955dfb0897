package san.bt;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.TimeZone;

/**
 * Device ids and the time zone sent with requests and stats.
 */
public class DeviceHelper {
    /**
     * Kept only once a non-empty id was read. Empty or failed reads are tried again on the next
     * call.
     */
    private static volatile String advertisingId;

    /**
     * The raw offset of the default time zone from UTC, in milliseconds, as text.
     */
    public static String getTimeZoneOffset() {
        // getRawOffset ignores daylight saving. A UTC+8 zone gives "28800000", and a UTC+1 zone in
        // summer time still gives "3600000".
        return TimeZone.getDefault().getRawOffset() + "";
    }

    /**
     * The Google advertising id, read through Google Play services when the host app bundles
     * them. The first id read is kept for the process. Empty when it cannot be read: no Play
     * services, or a call on the main thread, which Play services refuse.
     */
    public static String getAdvertisingId(Context context) {
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        try {
            // Looked up by reflection so the SDK loads without Play services. A missing class ends
            // in the catch below.
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getInfo = client.getMethod("getAdvertisingIdInfo", Context.class);
            Object info = getInfo.invoke(null, context);
            Object id = info.getClass().getMethod("getId").invoke(info);
            if (id != null) {
                advertisingId = id.toString();
                return advertisingId;
            }
        } catch (Throwable e) {
            // Throwable also covers NoClassDefFoundError and failures wrapped in
            // InvocationTargetException.
            san.cl.SanLog.warn("DeviceHelper", "get gaid error : " + e);
        }
        return "";
    }
}
