package san.bt;

import android.content.Context;

import com.brivatix.ads.base.ICloudConfigListener;

/**
 * Cloud config store: every read and write goes to the registered ICloudConfigListener. With no
 * listener registered, reads return their defaults and writes are dropped.
 */
public class CloudConfigStore {
    /**
     * volatile, so a listener set on one thread is seen by readers on others. Each method reads it
     * into a local once, so a concurrent setListener(null) cannot null it between the check and
     * the call.
     */
    private static volatile ICloudConfigListener listener;

    public static void setListener(ICloudConfigListener configListener) {
        listener = configListener;
    }

    /**
     * The string value, or null when it is absent.
     */
    public static String getStringOrNull(Context context, String key) {
        // With null as default, a missing key and a missing listener both give null.
        return getString(context, key, (String) null);
    }

    /**
     * Stores the value under the key.
     */
    public static void putString(Context context, String key, String value) {
        ICloudConfigListener configListener = listener;
        if (configListener != null) {
            configListener.setConfig(context, key, value);
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        ICloudConfigListener configListener = listener;
        return configListener == null ? defaultValue : configListener.getStringConfig(context, key, defaultValue);
    }

    /**
     * Whether a value is stored under the key.
     */
    public static boolean hasKey(Context context, String key) {
        ICloudConfigListener configListener = listener;
        // False with no listener, even though the getters then still return their defaults.
        return configListener != null && configListener.hasConfig(context, key);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        ICloudConfigListener configListener = listener;
        return configListener == null ? defaultValue : configListener.getIntConfig(context, key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        ICloudConfigListener configListener = listener;
        return configListener == null ? defaultValue : configListener.getLongConfig(context, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        ICloudConfigListener configListener = listener;
        return configListener == null ? defaultValue : configListener.getBooleanConfig(context, key, defaultValue);
    }
}
