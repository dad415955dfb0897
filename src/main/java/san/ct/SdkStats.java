package san.ct;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

import san.ap.SelfCheckEventLog;
import san.j.WakeUpStats;

/**
 * SDK stats events.
 */
public class SdkStats {

    /**
     * Sends an event; a non-empty label is added to its parameters as "label". The event is also
     * kept for the self check while that is recording.
     */
    public static void onEvent(Context context, String eventId, String label, HashMap<String, String> info) {
        // This changes the caller's map: "label" is added to it and stays there after the call.
        if (!TextUtils.isEmpty(label)) {
            info.put("label", label);
        }
        // The self check records the event after the label is added, so it sees the same
        // parameters that are sent.
        SelfCheckEventLog.getInstance().record(eventId, info);
        san.cl.SanLog.debug("Stats", "#onEvent[" + eventId + "] " + info);
        AdStatsHelper.onEvent(context, eventId, info);
    }

    /**
     * Reports that the SDK was woken up through the given portal, e.g. "broadcast_net_changed".
     */
    public static void reportWakeUp(Context context, String portal) {
        // A wake-up is sent with no extra info.
        WakeUpStats.onAliveWakeUp(context, portal, null);
    }
}
