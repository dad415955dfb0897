package san.cb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

/**
 * Mads settings from the cloud config: every value is a field of the JSON stored under
 * "mads_config", and a missing config, field or unreadable JSON gives the default.
 */
public class MadsCloudConfig {

    /**
     * Whether ad requests use the new cache mode ("new_cache_request", default false).
     */
    public static boolean isNewCacheRequest(Context context) {
        // Only this reader takes a Context; the others read through the app context.
        return getConfig(context).optBoolean("new_cache_request", false);
    }

    /**
     * Whether preload stats may be sent ("preload_stats", default true).
     */
    public static boolean isPreloadStatsEnabled() {
        // The default is true, so stats are allowed when no config has been stored.
        return getConfig().optBoolean("preload_stats", true);
    }

    /**
     * Connect timeout of an ad request in ms ("connect_timeout", default 15000).
     */
    public static int getConnectTimeout() {
        return getConfig().optInt("connect_timeout", 15000);
    }

    /**
     * Read timeout of an ad request in ms ("read_timeout", default 15000).
     */
    public static int getReadTimeout() {
        return getConfig().optInt("read_timeout", 15000);
    }

    /**
     * Offline ads asked for by an advance or cache load ("offline_count", default 1).
     */
    public static int getOfflineCount() {
        return getConfig().optInt("offline_count", 1);
    }

    /**
     * Cached ads asked for by an advance or cache load ("cache_count", default 1).
     */
    public static int getCacheCount() {
        return getConfig().optInt("cache_count", 1);
    }

    /**
     * Offline ads asked for by a load of this type ("offline_count_" + load type, default 0).
     */
    public static int getOfflineCountFor(int loadType) {
        // For example, load type 3 reads "offline_count_3".
        return getConfig().optInt("offline_count_" + loadType, 0);
    }

    /**
     * Whether the ads request body is compressed and sent as "s2" instead of "s" ("use_s2",
     * default false).
     */
    public static boolean isUseS2() {
        return getConfig().optBoolean("use_s2", false);
    }

    /**
     * Attempts of an ad request before it fails ("retry_count", default 2).
     */
    public static int getRetryCount() {
        return getConfig().optInt("retry_count", 2);
    }

    /**
     * Upper bound in ms of the random wait between ad request attempts ("retry_interval",
     * default 1000).
     */
    public static int getRetryInterval() {
        return getConfig().optInt("retry_interval", 1000);
    }

    /**
     * Extra ping URLs whose query parameter carries tracking data ("ping_urls": an array of
     * {"url": ..., "param": ...}, default none). Entries without a url or param are skipped.
     */
    public static List<Pair<String, String>> getPingUrls() {
        List<Pair<String, String>> pingUrls = new ArrayList<>();
        // Null when the field is missing or is not an array.
        JSONArray array = getConfig().optJSONArray("ping_urls");
        if (array == null) {
            return pingUrls;
        }
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // optString gives "" for a missing key, which the emptiness check below rejects.
            String url = item.optString("url");
            String param = item.optString("param");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)) {
                pingUrls.add(new Pair<>(url, param));
            }
        }
        return pingUrls;
    }

    /**
     * Attempts per show or click tracking URL ("track_retry_count", default 3).
     */
    public static int getTrackRetryCount() {
        return getConfig().optInt("track_retry_count", 3);
    }

    /**
     * Click mode of a full-screen native ad's outer background ("outer_click_type", default 0):
     * 0 makes it clickable, any other value leaves it inert.
     */
    public static int getOuterClickType() {
        // Any non-zero value, including negatives, leaves the background inert.
        return getConfig().optInt("outer_click_type", 0);
    }

    /**
     * Whether every web creative loads MRAID ("force_mraid", default false).
     */
    public static boolean isForceMraid() {
        return getConfig().optBoolean("force_mraid", false);
    }

    private static JSONObject getConfig() {
        return getConfig(AppContextHolder.getAppContext());
    }

    private static JSONObject getConfig(Context context) {
        // This catches both a failed store read and malformed JSON.
        try {
            String data = CloudConfigStore.getStringOrNull(context, "mads_config");
            // A missing or empty value yields an empty object, so every getter returns its
            // default.
            if (!TextUtils.isEmpty(data)) {
                // The JSON is parsed again on every call and never cached, so a newly synced
                // config takes effect on the next read.
                return new JSONObject(data);
            }
        } catch (Exception ignore) {
        }
        return new JSONObject();
    }
}
