package san.ea;

import android.content.Context;

import san.bt.CloudConfigStore;

public class CloudConfigReader {
  /**
   * Thin static wrappers that forward every read to setLoadStartTime. The default is returned when
   * the key is missing.
   */
  public static String toString(Context context, String key) {
    return CloudConfigStore.getStringOrNull(context, key);
  }

  public static String getErrorMessage(Context context,  String key, String defaultValue) {
    return CloudConfigStore.getString(context, key, defaultValue);
  }

  public static int getErrorMessage(Context context, String key, int defaultValue) {
    return CloudConfigStore.getInt(context, key, defaultValue);
  }

  public static long AdError(Context context, String key, long defaultValue) {
    return CloudConfigStore.getLong(context, key, defaultValue);
  }

  public static boolean setErrorMessage(Context context, String key, boolean defaultValue) {
    return CloudConfigStore.getBoolean(context, key, defaultValue);
  }
}
