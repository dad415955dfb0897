package san.ck;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

import san.bt.AppContextHolder;

/**
 * Stats of the offline guide dialog: its show, and the user's action on it (1 connect, 2 cancel),
 * each with the dialog type.
 */
public class OfflineDialogStats {

    /**
     * A show is reported as action 0, so it takes the show event name and carries no action key.
     */
    public static void statsShow(String requestId, String placementId, String adId, String creativeId, int type) {
        statsAction(requestId, placementId, adId, creativeId, 0, type);
    }

    /**
     * An action of 0 is the show.
     */
    public static void statsAction(String requestId, String placementId, String adId, String creativeId, int action, int type) {
        HashMap<String, String> info = new HashMap<>();
        info.put("request_id", requestId);
        info.put("pid", placementId);
        info.put("ad_id", adId);
        info.put("creative_id", creativeId);
        info.put("type", String.valueOf(type));
        // Only clicks get an action key; a show is marked by its event name alone.
        if (action != 0) {
            info.put("action", String.valueOf(action));
        }
        AdStatsHelper.onEvent(AppContextHolder.getAppContext(), action == 0 ? "AD_OfflineDialogShow" : "AD_OfflineDialogClick", info);
    }
}
