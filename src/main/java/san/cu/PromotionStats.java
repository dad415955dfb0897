package san.cu;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import san.bt.AppContextHolder;

/**
 * Stats of the promotion popup: show, click and close, each with its portal and package.
 */
public class PromotionStats {
    private static final String LOG_TAG = "Stats.Promotion";

    public static void statsShow(String portal, String pkg, boolean success, String errorMessage) {
        HashMap<String, String> info = newInfo(portal, pkg);
        info.put("result", success ? "success" : "failed");
        // The message is put as given, so it may be null, for example on success.
        info.put("msg", errorMessage);
        sendEvent("Promotion_Show", info);
    }

    public static void statsClick(String portal, String pkg, String area) {
        HashMap<String, String> info = newInfo(portal, pkg);
        info.put("area", area);
        sendEvent("Promotion_Click", info);
    }

    public static void statsClose(String portal, String pkg) {
        sendEvent("Promotion_Close", newInfo(portal, pkg));
    }

    private static HashMap<String, String> newInfo(String portal, String pkg) {
        // A LinkedHashMap keeps "portal" and "pkg" first in the logged order, followed by the
        // event's own keys.
        HashMap<String, String> info = new LinkedHashMap<>();
        info.put("portal", portal);
        info.put("pkg", pkg);
        return info;
    }

    private static void sendEvent(String eventId, HashMap<String, String> info) {
        // Uses the application context from the holder, so callers need no Context.
        AdStatsHelper.onEvent(AppContextHolder.getAppContext(), eventId, info);
        san.cl.SanLog.debug(LOG_TAG, "#onEvent[" + eventId + "] " + info);
    }
}
