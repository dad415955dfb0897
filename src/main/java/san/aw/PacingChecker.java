package san.aw;

import android.content.Context;

import com.brivatix.ads.AdInfo;

/**
 * Pacing checks: whether less time than its rule's interval (AdControlConfig, in ms) has passed
 * since the last recorded load or show of a placement, or of a network in it, in the records of
 * CappingStore. A placement without a rule is never paced.
 */
public class PacingChecker {
    private static final String TAG = "AD.Pacing";

    /**
     * Placement pacing: the placement was loaded less than its loading interval ago.
     */
    public static boolean isPlacementPaced(Context context, String placementId) {
        CappingStore records = CappingStore.getInstance(context);
        AdControlConfig config = records.getRule(placementId);
        if (config == null) {
            return false;
        }
        // Only the last load paces a placement; its shows don't.
        boolean paced = isWithin(records.getLastEventTime("load|" + placementId), config.getPlaceLoadingInterval());
        if (paced) {
            san.cl.SanLog.debug(TAG, "#placement " + placementId + " is paced");
        }
        return paced;
    }

    /**
     * Pacing of a network in the placement: it was loaded there less than its loading interval
     * ago, or shown there less than its showing interval ago.
     */
    public static boolean isNetworkPaced(Context context, String placementId, String networkId) {
        CappingStore records = CappingStore.getInstance(context);
        AdControlConfig config = records.getRule(placementId);
        if (config == null) {
            return false;
        }
        String spot = placementId + "|" + networkId;
        // Either interval can pace the network: a recent load or a recent show.
        boolean paced = isWithin(records.getLastEventTime("load|" + spot), config.getSpotLoadingInterval(networkId))
                || isWithin(records.getLastEventTime("show|" + spot), config.getSpotShowingInterval(networkId));
        if (paced) {
            san.cl.SanLog.debug(TAG, "#spot " + spot + " is paced");
        }
        return paced;
    }

    /**
     * Pacing of the item's network in its placement, for a cached ad handed out in place of the
     * item's load (whose load is already recorded): only the showing interval applies.
     */
    public static boolean isNetworkShowPaced(Context context, AdInfo adInfo) {
        CappingStore records = CappingStore.getInstance(context);
        AdControlConfig config = records.getRule(adInfo.getPlacementId());
        if (config == null) {
            return false;
        }
        String networkId = adInfo.getNetworkId();
        // The key has the same form as the network key that CappingStore.recordShow writes.
        boolean paced = isWithin(records.getLastEventTime("show|" + adInfo.getPlacementId() + "|" + networkId),
                config.getSpotShowingInterval(networkId));
        if (paced) {
            san.cl.SanLog.debug(TAG, "#spot " + adInfo.getPlacementId() + "|" + networkId + " is paced for shows");
        }
        return paced;
    }

    private static boolean isWithin(long last, long interval) {
        // last 0 (no record) never paces, and neither does an interval of 0 or less. Example: a
        // load 20 s ago with an interval of 30000 ms is paced; at 30 s it isn't. If the clock goes
        // back before last, the difference is negative and stays paced.
        return last > 0 && System.currentTimeMillis() - last < interval;
    }
}
