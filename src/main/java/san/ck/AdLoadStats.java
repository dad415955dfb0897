package san.ck;

import android.content.Context;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.base.AdWrapper;
import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import san.bt.AppContextHolder;
import san.u.AdLoadQueue;

/**
 * Stats of ad loads and shows: each load of an item, each placement request, each impression and
 * the exceptions met on the way.
 */
public class AdLoadStats {
    private static final String LOG_TAG = "Stats.Ad";

    /**
     * Reports the load result of one item: the result ("loaded_success" or "loaded_error"), the
     * item, its load time in ms and the error, if any.
     */
    public static void statsLoadResult(Context context, AdInfo adInfo, String result, AdError adError) {
        try {
            // LinkedHashMap keeps insertion order, so the logged event lists fields in the order
            // they are put.
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("result", result);
            putItemInfo(adInfo, info);
            info.put("level", String.valueOf(adInfo.getLevel()));
            info.put("bid", String.valueOf(adInfo.getBid()));
            // End minus start of the item load: start 1000 and end 1450 give "450".
            info.put("duration", String.valueOf(adInfo.getLoadEndTime() - adInfo.getLoadStartTime()));
            // Without an error both keys are empty strings, not left out.
            info.put("error_code", adError == null ? "" : String.valueOf(adError.getErrorCode()));
            info.put("error_msg", adError == null ? "" : adError.getErrorMessage());
            sendEvent(context, "AD_LoadResult", info);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "statsLoadResult error : " + e.getMessage());
        }
    }

    /**
     * Reports an item that failed before its load started, as a "loaded_error" load result.
     */
    public static void statsLoadError(Context context, AdInfo adInfo, AdError adError) {
        // Same AD_LoadResult event; its duration comes from whatever load times the item holds.
        statsLoadResult(context, adInfo, "loaded_error", adError);
    }

    /**
     * Reports an exception thrown by the load of an item.
     */
    public static void statsLoadException(Context context, AdInfo adInfo, Throwable e) {
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            putItemInfo(adInfo, info);
            info.put("error", String.valueOf(e));
            sendEvent(context, "AD_LoadException", info);
        } catch (Exception ex) {
            san.cl.SanLog.warn(LOG_TAG, "statsLoadException error : " + ex.getMessage());
        }
    }

    /**
     * Reports an impression of the ad, with the time in ms since it was loaded; extras, when
     * given, are added to the event.
     */
    public static void statsShow(Context context, AdWrapper adWrapper, HashMap<String, String> extras) {
        try {
            // adWrapper and its AdInfo must be non-null; otherwise the exception is only logged
            // and nothing is sent.
            HashMap<String, String> info = new LinkedHashMap<>();
            putItemInfo(adWrapper.getAdInfo(), info);
            info.put("bid", String.valueOf(adWrapper.getAdInfo().getBid()));
            info.put("is_mads", String.valueOf(adWrapper.isMads()));
            info.put("from_db", String.valueOf(adWrapper.isFromDB()));
            // Time since the ad was loaded: loaded at 10000 and shown at 12500 give "2500".
            info.put("duration", String.valueOf(System.currentTimeMillis() - adWrapper.getLoadedTime()));
            if (extras != null) {
                // Extras go in last, so an extra with the same key overwrites a field above.
                info.putAll(extras);
            }
            sendEvent(context, "AD_Show", info);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "statsShow error : " + e.getMessage());
        }
    }

    /**
     * Reports the result (1 with an ad, 0 without) of a placement request made when the host
     * starts a load; extras, when given, are added to the event.
     */
    public static void statsStartLoadResult(AdLoadQueue strategy, AdWrapper adWrapper, int result, HashMap<String, String> extras) {
        // Argument order differs from statsPlacementResult (adWrapper before result); both reach
        // sendPlacementResult.
        sendPlacementResult("AD_StartLoadResult", strategy, result, adWrapper, extras);
    }

    /**
     * Reports the result (1 with an ad, 0 without) of a placement request; extras, when given,
     * are added to the event.
     */
    public static void statsPlacementResult(AdLoadQueue strategy, int result, AdWrapper adWrapper, HashMap<String, String> extras) {
        sendPlacementResult("AD_PlacementResult", strategy, result, adWrapper, extras);
    }

    /**
     * Reports the state of every item of a placement request that has ended.
     */
    public static void statsPlacementItems(AdLoadQueue strategy) {
        // A null strategy sends nothing.
        if (strategy == null) {
            return;
        }
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("placement_id", strategy.getPosId());
            info.put("rid", strategy.getRequestId());
            info.put("sid", strategy.getPlacementToken());
            info.put("items", strategy.getStatsJson());
            // Sent with the application context, since the caller passes no context.
            sendEvent(AppContextHolder.getAppContext(), "AD_PlacementItems", info);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "statsPlacementItems error : " + e.getMessage());
        }
    }

    /**
     * Reports an exception thrown by a host callback of the placement; portal names where it was
     * met.
     */
    public static void statsCallbackException(Context context, String placementId, String portal, Throwable e) {
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("placement_id", placementId);
            info.put("portal", portal);
            info.put("error", String.valueOf(e));
            sendEvent(context, "AD_CallbackException", info);
        } catch (Exception ex) {
            san.cl.SanLog.warn(LOG_TAG, "statsCallbackException error : " + ex.getMessage());
        }
    }

    private static void sendPlacementResult(String eventId, AdLoadQueue strategy, int result, AdWrapper adWrapper,
            HashMap<String, String> extras) {
        if (strategy == null) {
            return;
        }
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("placement_id", strategy.getPosId());
            info.put("rid", strategy.getRequestId());
            info.put("sid", strategy.getPlacementToken());
            info.put("result", String.valueOf(result));
            info.put("ad_type", strategy.describe());
            info.put("load_timing", strategy.getLoadTiming().getName());
            info.put("load_mode", strategy.getLoadMode().getName());
            info.put("sort_mode", strategy.getSortMode().getName());
            info.put("sub_tab", strategy.getSubTabName());
            // The start time is known only for loads the host started; -1 otherwise.
            long start = strategy.getLoadStartTime();
            // Start 5000 and now 5800 give "800"; a start of 0 gives "-1".
            info.put("duration", String.valueOf(start > 0 ? System.currentTimeMillis() - start : -1));
            // Without an ad, network, spot_id, bid and fast_return are left out, not set empty.
            if (adWrapper != null) {
                info.put("network", adWrapper.getPlatform());
                info.put("spot_id", adWrapper.getSpotId());
                info.put("bid", String.valueOf(adWrapper.getAdInfo().getBid()));
                info.put("fast_return", String.valueOf(adWrapper.isFastReturn()));
            }
            if (extras != null) {
                info.putAll(extras);
            }
            sendEvent(AppContextHolder.getAppContext(), eventId, info);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "statsPlacementResult error : " + e.getMessage());
        }
    }

    /**
     * Every item event begins with these six keys; adInfo must be non-null, which the callers' try
     * blocks catch.
     */
    private static void putItemInfo(AdInfo adInfo, HashMap<String, String> info) {
        info.put("placement_id", adInfo.getPlacementId());
        info.put("network", adInfo.getNetworkId());
        info.put("spot_id", adInfo.getSpotId());
        info.put("ad_type", adInfo.getAdType());
        info.put("rid", adInfo.getRid());
        info.put("sid", adInfo.getSid());
    }

    private static void sendEvent(Context context, String eventId, HashMap<String, String> info) {
        // Logged after the event is handed on.
        AdStatsHelper.onEvent(context, eventId, info);
        san.cl.SanLog.debug(LOG_TAG, "#onEvent[" + eventId + "] " + info);
    }
}
