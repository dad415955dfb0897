package san.bq;

import android.content.Context;

import org.json.JSONObject;

import san.bt.getLoadStatus;
import san.bt.getRemainedDelayTime;
import san.bt.setLoadStartTime;

/**
 * The reserve alarm's switch (cloud config "reserve_config", "alarm_open") and the time since its
 * service last checked the reservations.
 */
public class getErrorMessage {
    private static final String KEY_LAST_CHECK = "last_check_time";

    public static JSONObject config() {
        try {
            return new JSONObject(setLoadStartTime.setErrorMessage(getRemainedDelayTime.getErrorCode(), "reserve_config", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean AdError$ErrorCode() {
        return config().optBoolean("alarm_open", false);
    }

    public static long AdError() {
        return System.currentTimeMillis() - new getLoadStatus(getRemainedDelayTime.getErrorCode(), "san_reserve").setErrorMessage(KEY_LAST_CHECK);
    }

    public static void recordCheck(Context context) {
        new getLoadStatus(context, "san_reserve").setErrorMessage(KEY_LAST_CHECK, String.valueOf(System.currentTimeMillis()));
    }
}
