package san.ea;

import android.content.Context;

import san.bt.CloudConfigStore;

/**
 * Every method passes its arguments unchanged to CloudConfigStore, so missing-key and default
 * handling is whatever that store does.
 */
public class CloudConfigReader {
  /**
   * Thin static wrappers that forward every read to setLoadStartTime. The default is returned when
   * the key is missing.
   */
  public static String getStringOrNull(Context context, String key) {
    // This reader takes no default value.
    return CloudConfigStore.getStringOrNull(context, key);
  }

  public static String getString(Context context,  String key, String defaultValue) {
    return CloudConfigStore.getString(context, key, defaultValue);
  }

  public static int getInt(Context context, String key, int defaultValue) {
    return CloudConfigStore.getInt(context, key, defaultValue);
  }

  public static long getLong(Context context, String key, long defaultValue) {
    return CloudConfigStore.getLong(context, key, defaultValue);
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    return CloudConfigStore.getBoolean(context, key, defaultValue);
  }
}
