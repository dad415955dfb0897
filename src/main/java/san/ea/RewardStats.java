package san.ea;

import android.content.Context;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

public final class RewardStats {

    /**
     * 上报统计
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> values) {
        AdStatsHelper.onEvent(context, eventId, values);
        // Logged after the event is passed on. A null values map logs as an empty string.
        san.cl.SanLog.debug("RWD_STATS", "#onEvent[" + eventId + "]  Info = " + (values != null ? values
                .toString() : ""));
    }

    public static void onException(Context context, Exception e) {

    }
}
