package san.bq;

import android.content.Context;

import org.json.JSONObject;

import san.bt.PreferenceStore;
import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

/**
 * The reserve alarm's switch (cloud config "reserve_config", "alarm_open") and the time since its
 * service last checked the reservations.
 */
public class ReserveAlarmConfig {
    private static final String KEY_LAST_CHECK = "last_check_time";

    public static JSONObject config() {
        try {
            return new JSONObject(CloudConfigStore.getString(AppContextHolder.getAppContext(), "reserve_config", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean AdError$ErrorCode() {
        return config().optBoolean("alarm_open", false);
    }

    public static long getTimeSinceLastCheck() {
        return System.currentTimeMillis() - new PreferenceStore(AppContextHolder.getAppContext(), "san_reserve").getLongOrZero(KEY_LAST_CHECK);
    }

    public static void recordCheck(Context context) {
        new PreferenceStore(context, "san_reserve").setErrorMessage(KEY_LAST_CHECK, String.valueOf(System.currentTimeMillis()));
    }
}
