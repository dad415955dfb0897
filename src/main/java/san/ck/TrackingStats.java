package san.ck;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import san.bt.AppContextHolder;

/**
 * Stats of show and click tracking and of click-through pages.
 */
public class TrackingStats {
    private static final String LOG_TAG = "Stats.Mads";

    /**
     * Reports one tracking outcome: the report type ("show" or "click"), the tracker host, the
     * result ("success" or "failed"), the zero-based try, the time taken in ms, the ad id,
     * whether a session string was sent, and the URL.
     */
    public static void statsTrack(san.bg.TrackType type, String host, String result, int retryCount, long duration,
            String adId, boolean hasSession, String url) {
        // Any Exception here, such as a null type, is logged as a warning and the event is
        // dropped, so none reaches the caller.
        try {
            // LinkedHashMap keeps insertion order, so the debug log lists the keys as they were
            // put.
            HashMap<String, String> info = new LinkedHashMap<>();
            // Locale.US keeps the lowercased name the same on every device locale.
            info.put("type", type.name().toLowerCase(Locale.US));
            info.put("host", host);
            info.put("result", result);
            info.put("retry_count", String.valueOf(retryCount));
            info.put("duration", String.valueOf(duration));
            info.put("ad_id", adId);
            info.put("has_session", String.valueOf(hasSession));
            info.put("url", url);
            sendEvent("Mads_Track", info);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "statsTrack error : " + e.getMessage());
        }
    }

    /**
     * Reports a page error met while following a click URL in a web view.
     */
    public static void statsWebError(int errorCode, String description, String url) {
        try {
            // The try block keeps a failing report from reaching the web view code that called it.
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("error_code", String.valueOf(errorCode));
            info.put("msg", description);
            info.put("url", url);
            sendEvent("Mads_WebError", info);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "statsWebError error : " + e.getMessage());
        }
    }

    /**
     * Both stats methods call this inside their try blocks, so a failure here is caught and logged
     * there.
     */
    private static void sendEvent(String eventId, HashMap<String, String> info) {
        AdStatsHelper.onEvent(AppContextHolder.getAppContext(), eventId, info);
        san.cl.SanLog.debug(LOG_TAG, "#onEvent[" + eventId + "] " + info);
    }
}
