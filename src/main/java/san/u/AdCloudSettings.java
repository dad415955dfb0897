package san.u;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

/**
 * Reads ad settings from the cloud config. Most readers fall back to a fixed default when the key
 * is missing or empty, or when its JSON does not parse.
 */
public class AdCloudSettings {

    public static boolean isStatsResultForbidden() {
        return CloudConfigStore.getBoolean(AppContextHolder.getAppContext(), "forbidden_stats_result", false);
    }

    /**
     * Returns 1 both when the key is absent and when reading it throws.
     */
    public static int getReportMethod() {
        try {
            return CloudConfigStore.getInt(AppContextHolder.getAppContext(), "report_method", 1);
        } catch (Exception ignore) {
        }
        return 1;
    }

    public static int getSourceTrackType() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "source_load_config");
            if (TextUtils.isEmpty(data)) {
                return 1;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optInt("track_type", 1);
        } catch (Exception ignore) {
        }

        return 1;
    }

    /**
     * Shares the "reward_config" object with getCardShowTime. A missing object, a missing field
     * and bad JSON all give 20.
     */
    public static int getVastClickArea() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "reward_config");
            if (TextUtils.isEmpty(data)) {
                return 20;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optInt("vast_click_area", 20);
        } catch (Exception ignore) {
        }

        return 20;
    }

    public static int getCardShowTime() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "reward_config");
            if (TextUtils.isEmpty(data)) {
                return 5000;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optInt("card_show_time", 5000);
        } catch (Exception ignore) {
        }

        return 5000;
    }

    /**
     * Reads "is_show" of "offline_cdn_net_dialog". It is true unless the config sets it to false.
     */
    public static boolean AdError$ErrorCode() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (TextUtils.isEmpty(data)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("is_show", true);
        } catch (Exception ignore) {
        }

        return true;
    }

    /**
     * The default 180000 is used for a missing object, a missing field and bad JSON alike.
     */
    public static long getNetDialogAutoDuration() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (TextUtils.isEmpty(data)) {
                return 180000;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optLong("auto_duration", 180000);
        } catch (Exception ignore) {
        }

        return 180000;
    }

    /**
     * isOut picks the key. The outer browser defaults to false and the inner one to true. The
     * final !isOut gives those same defaults when the config is empty or fails to parse.
     */
    public static boolean isAutoPerformBrowser(boolean isOut) {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (isOut) {
                    return jsonObject.optBoolean("auto_perform_browser", false);
                } else {
                    return jsonObject.optBoolean("auto_perform_inner_browser", true);
                }
            }
        } catch (Exception ignore) {
        }

        return !isOut;
    }

    /**
     * Only JSONException is caught here. Any other exception reaches the caller, unlike in the
     * sibling readers.
     */
    public static boolean isAutoPerformGp() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (TextUtils.isEmpty(data)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("auto_perform_gp", true);
        } catch (JSONException ignore) {
            return true;
        }
    }

    public static boolean canShowGp() {
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (TextUtils.isEmpty(data)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("is_show_gp", true);
        } catch (Exception ignore) {
        }

        return true;
    }

    /**
     * The disabled-id list is checked first. A pos listed in "disable_out_ids" gets false even
     * when "is_show_browser" is true.
     */
    public static boolean canShowBrowser(String pos) {
        try {
            List<String> ids = getDisabledIds(true);
            if (ids.contains(pos)) {
                return false;
            }

            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (TextUtils.isEmpty(data)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("is_show_browser", true);
        } catch (Exception ignore) {
        }

        return true;
    }

    /**
     * Same rule as canShowBrowser, but with "disable_inner_ids" and "is_show_inner_browser".
     */
    public static boolean canShowInnerBrowser(String pos) {
        try {
            List<String> ids = getDisabledIds(false);
            if (ids.contains(pos)) {
                return false;
            }

            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (TextUtils.isEmpty(data)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("is_show_inner_browser", true);
        } catch (Exception ignore) {
        }

        return true;
    }

    /**
     * Returns an empty list for a missing config, a missing key or bad JSON. If an element fails
     * to read, the loop stops and the ids read before it are kept.
     */
    private static List<String> getDisabledIds(boolean isOut) {
        List<String> ids = new ArrayList<>();
        try {
            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "offline_cdn_net_dialog");
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                String key = isOut ? "disable_out_ids" : "disable_inner_ids";
                JSONArray jsonArray = jsonObject.optJSONArray(key);
                for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
                    ids.add(jsonArray.getString(i));
                }
            }
        } catch (Exception ignore) {
        }

        return ids;
    }

    /**
     * An interval of 0 means the function is enabled at once.
     */
    public static boolean isFunctionEnabled(String function) {
        return isFunctionEnabled(function, 0);
    }

    public static boolean isFunctionEnabled(String function, int defaultIntervalHours) {
        return getErrorCode(function, defaultIntervalHours, null);
    }

    /**
     * The -1 interval is never used, because a non-null flag replaces it.
     */
    public static boolean isFunctionEnabledWithFlag(String function, boolean defaultFlag) {
        return getErrorCode(function, -1, defaultFlag);
    }

    /**
     * A function is enabled once more than `interval` hours have passed since a reference time.
     * The reference time is normally the first init time of this version. It switches to the first
     * init time when the function's own config item resolves "update" to false.
     */
    public static boolean getErrorCode(String function, int defaultIntervalHours, Boolean defaultFlag) {
        String functionDisableConfig = CloudConfigStore.getString(AppContextHolder.getAppContext(), "ad_func_d", "");
        // an explicit flag overrides the interval: true enables at once, false practically never
        int interval = defaultFlag != null ? defaultFlag ? 0 : Integer.MAX_VALUE : defaultIntervalHours;
        long lastFlagTime = com.brivatix.core.InitProxy.getVersionFirstInitTime(AppContextHolder.getAppContext());

        try {
            if (!TextUtils.isEmpty(functionDisableConfig)) {
                JSONObject config = new JSONObject(functionDisableConfig);
                // The top-level "update" is only the default for a function's item. Without an
                // item, the reference time stays the version's first init time.
                boolean updateFlag = config.optBoolean("update");
                JSONObject item = config.optJSONObject(function);
                if (item != null) {
                    // The item's interval overrides both defaultIntervalHours and defaultFlag.
                    interval = item.optInt("interval", interval);
                    updateFlag = item.optBoolean("update", updateFlag);
                    if (!updateFlag) {
                        lastFlagTime = com.brivatix.core.InitProxy.getFirstInitTime(AppContextHolder.getAppContext());
                    }
                }
            }
        } catch (Exception e) {
            san.cl.SanLog.error("CloudConfig", "#isFunctionEnable" + e.getMessage());
        }

        // A zero or negative interval, whether from config or from the caller, enables the
        // function at once.
        if (interval <= 0) {
            return true;
        }

        long delta = System.currentTimeMillis() - lastFlagTime;
        // The comparison is strict. With interval 24, 24h exactly is false and 24h plus 1 ms is
        // true.
        return delta > TimeUnit.HOURS.toMillis(interval);
    }

    public static boolean isMabLayerEnabled() {
        try {
            String data = getMabLayerConfig();
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("enable", false);
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * "mab_layer_config" holds one object per ad format, keyed by adFormat.getName(). If that
     * object is missing, getJSONObject throws and the default applies.
     */
    public static long getMabDelayTime(com.brivatix.ads.AdFormat adFormat) {
        try {
            String data = getMabLayerConfig();
            if (TextUtils.isEmpty(data)) {
                return 1000L;
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONObject itemJson = jsonObject.getJSONObject(adFormat.getName());
            return itemJson.optLong("delay_time", 1000L);
        } catch (Exception ignore) {
        }

        return 1000L;
    }

    /**
     * Defaults to 0 for a missing config, a missing format object and bad JSON.
     */
    public static long getMabWaitTime(com.brivatix.ads.AdFormat adFormat) {
        try {
            String data = getMabLayerConfig();
            if (TextUtils.isEmpty(data)) {
                return 0;
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONObject itemJson = jsonObject.getJSONObject(adFormat.getName());
            return itemJson.optLong("wait_time", 0);
        } catch (Exception ignore) {
        }

        return 0;
    }

    /**
     * anchor_wait_time and anchor_time_out both default to 3000.
     */
    public static long getMabAnchorWaitTime(com.brivatix.ads.AdFormat adFormat) {
        try {
            String data = getMabLayerConfig();
            if (TextUtils.isEmpty(data)) {
                return 3000;
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONObject itemJson = jsonObject.getJSONObject(adFormat.getName());
            return itemJson.optLong("anchor_wait_time", 3000);
        } catch (Exception ignore) {
        }

        return 3000;
    }

    public static long getMabAnchorTimeout(com.brivatix.ads.AdFormat adFormat) {
        try {
            String data = getMabLayerConfig();
            if (TextUtils.isEmpty(data)) {
                return 3000;
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONObject itemJson = jsonObject.getJSONObject(adFormat.getName());
            return itemJson.optLong("anchor_time_out", 3000);
        } catch (Exception ignore) {
        }

        return 3000;
    }

    private static String getMabLayerConfig() {
        return CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "mab_layer_config");
    }

    /**
     * The feature is on unless "stats_common_exfo" sets "enable" to false.
     */
    public static boolean isCommonExfoEnabled() {
        try {

            String data = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "stats_common_exfo");
            if (TextUtils.isEmpty(data)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optBoolean("enable", true);
        } catch (Exception ignore) {
        }

        return true;
    }

}
