package san.aw;

import android.content.Context;

import com.brivatix.ads.AdInfo;

/**
 * Capping checks: whether a placement, or a network in it, has reached a daily or hourly count
 * of its rule (AdControlConfig) in the records of CappingStore. A placement without a rule is
 * never capped.
 */
public class CappingChecker {
    private static final String TAG = "AD.Capping";

    /**
     * Placement capping of an ad already loaded: only the show counts apply.
     */
    public static boolean isPlacementShowCapped(Context context, String placementId) {
        return isPlacementCapped(context, placementId, false);
    }

    /**
     * Placement capping.
     *
     * @param forLoad true before a load of the placement, when its load counts apply as well as
     *                its show counts
     * @return true when a count has reached its limit
     */
    public static boolean isPlacementCapped(Context context, String placementId, boolean forLoad) {
        CappingStore records = CappingStore.getInstance(context);
        AdControlConfig config = records.getRule(placementId);
        if (config == null) {
            return false;
        }
        // These keys must match the ones CappingStore writes: "show|pid" for the placement,
        // "load|pid" for its loads.
        String showKey = "show|" + placementId;
        // A count caps once it reaches its limit: with a daily show limit of 5, a day count of 5
        // caps. A limit of 0 caps at once. The || stops at the first count reached.
        boolean capped = records.getEventCount(showKey, false) >= config.getPlaceDailyShowingCount()
                || records.getEventCount(showKey, true) >= config.getPlaceHourlyShowingCount();
        // Load counts are read only when the show counts allow it and forLoad is set.
        if (!capped && forLoad) {
            String loadKey = "load|" + placementId;
            capped = records.getEventCount(loadKey, false) >= config.getPlaceDailyLoadCount()
                    || records.getEventCount(loadKey, true) >= config.getPlaceHourlyLoadCount();
        }
        if (capped) {
            san.cl.SanLog.debug(TAG, "#placement " + placementId + " is capped, forLoad = " + forLoad);
        }
        return capped;
    }

    /**
     * Capping of a network in the placement.
     *
     * @param forLoad true before a load on the network, when its load counts apply as well as its
     *                show counts
     * @return true when a count has reached its limit
     */
    public static boolean isNetworkCapped(Context context, String placementId, String networkId, boolean forLoad) {
        CappingStore records = CappingStore.getInstance(context);
        AdControlConfig config = records.getRule(placementId);
        if (config == null) {
            return false;
        }
        // Network keys add "|networkId"; CappingStore writes them in recordNetworkLoad and
        // recordShow.
        String showKey = "show|" + placementId + "|" + networkId;
        boolean capped = records.getEventCount(showKey, false) >= config.getSpotDailyShowingCount(networkId)
                || records.getEventCount(showKey, true) >= config.getSpotHourlyShowingCount(networkId);
        if (!capped && forLoad) {
            String loadKey = "load|" + placementId + "|" + networkId;
            capped = records.getEventCount(loadKey, false) >= config.getSpotDailyLoadCount(networkId)
                    || records.getEventCount(loadKey, true) >= config.getSpotHourlyLoadCount(networkId);
        }
        if (capped) {
            san.cl.SanLog.debug(TAG, "#spot " + placementId + "|" + networkId + " is capped, forLoad = " + forLoad);
        }
        return capped;
    }

    /**
     * Capping of the item's network in its placement, for a cached ad handed out in place of the
     * item's load (whose load is already recorded): only the show counts apply.
     */
    public static boolean isNetworkShowCapped(Context context, AdInfo adInfo) {
        // forLoad is false, so the item's load counts are skipped.
        return isNetworkCapped(context, adInfo.getPlacementId(), adInfo.getNetworkId(), false);
    }
}
