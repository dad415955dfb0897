package san.aw;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.bt.PreferenceStore;
import san.bt.CloudConfigStore;

/**
 * Capping data: the placement rules from the cloud config key "ad_control_config" (a JSON array
 * of AdControlConfig objects) and the load and show records of the placements that have a rule.
 * <p>
 * Records are kept in the preferences "san_ad_capping" under "load|pid", "load|pid|networkId",
 * "show|pid" and "show|pid|networkId", each a JSON object {"last": time of the latest event in
 * ms, "day": "yyyyMMdd", "day_count": events that day, "hour": "yyyyMMddHH", "hour_count": events
 * that hour}; a count restarts at 1 when its day or hour changes.
 */
public class CappingStore {
    private static final String TAG = "AD.Capping";
    private static final String CONFIG_KEY = "ad_control_config";
    private static volatile CappingStore sInstance;

    private final Context mContext;
    private final PreferenceStore mRecords;
    /**
     * reloadRules replaces the whole map and never changes it in place; volatile, so readers see a
     * new map at once.
     */
    private volatile Map<String, AdControlConfig> mConfigs = new HashMap<>();

    private CappingStore(Context context) {
        // Keeps the application context, so the singleton never holds an Activity.
        mContext = context.getApplicationContext();
        mRecords = new PreferenceStore(mContext, "san_ad_capping");
    }

    public static CappingStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CappingStore.class) {
                if (sInstance == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    sInstance = new CappingStore(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the rules from the stored cloud config.
     */
    public void reloadRules() {
        reloadRules(mContext);
    }

    /**
     * Reloads the rules from the stored cloud config, replacing the old ones; a missing or
     * unreadable config leaves no rules. Entries without a pid are skipped.
     */
    public void reloadRules(Context context) {
        // A new map is filled and swapped in at the end, so readers see either the old rules or
        // the new ones, never a half-filled map.
        Map<String, AdControlConfig> configs = new HashMap<>();
        String data = CloudConfigStore.getStringOrNull(context, CONFIG_KEY);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    AdControlConfig config = AdControlConfig.parse(item);
                    if (config != null) {
                        // A later entry with the same pid replaces an earlier one.
                        configs.put(config.getPid(), config);
                    }
                }
            } catch (JSONException e) {
                // If the array itself can't be parsed there are no rules; a JSONException partway
                // through keeps the entries put before it.
                san.cl.SanLog.warn(TAG, "#refresh bad config: " + e.getMessage());
            }
        }
        mConfigs = configs;
        san.cl.SanLog.debug(TAG, "#refresh rules = " + configs.values());
    }

    /**
     * Records a load of the placement.
     */
    public void recordPlacementLoad(String placementId) {
        // Only placements with a rule get records, so counting starts when a rule appears.
        if (mConfigs.containsKey(placementId)) {
            record("load|" + placementId);
        }
    }

    /**
     * Records a load of the placement on the network.
     */
    public void recordNetworkLoad(String placementId, String networkId) {
        if (mConfigs.containsKey(placementId)) {
            record("load|" + placementId + "|" + networkId);
        }
    }

    /**
     * Records a show of the placement, both for the placement and for the network.
     */
    public void recordShow(String placementId, String networkId) {
        if (mConfigs.containsKey(placementId)) {
            // One show is counted twice: under the placement key and under the network key.
            record("show|" + placementId);
            record("show|" + placementId + "|" + networkId);
        }
    }

    /**
     * @return the rule of the placement, or null when it has none
     */
    public AdControlConfig getRule(String placementId) {
        return mConfigs.get(placementId);
    }

    /**
     * @return the time in ms of the latest event recorded under the key, or 0 when there is none
     */
    public synchronized long getLastEventTime(String key) {
        // 0 means no record or an unreadable one, and PacingChecker never paces on 0.
        return read(key).optLong("last", 0);
    }

    /**
     * @return the events recorded under the key in the current hour (hourly) or day; 0 when the
     * record is from an earlier hour or day, or there is none
     */
    public synchronized int getEventCount(String key, boolean hourly) {
        JSONObject data = read(key);
        // The day and hour are compared as strings formatted in the default time zone, so counts
        // roll over at local midnight and on each hour. A record from the previous day reads 0
        // even when its day_count is 7.
        Date date = new Date(System.currentTimeMillis());
        if (hourly) {
            String hour = new SimpleDateFormat("yyyyMMddHH", Locale.US).format(date);
            return hour.equals(data.optString("hour")) ? data.optInt("hour_count") : 0;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        return day.equals(data.optString("day")) ? data.optInt("day_count") : 0;
    }

    /**
     * Not synchronized itself; its callers hold the lock. Missing or bad data reads as an empty
     * object, so counts and times come out 0.
     */
    private JSONObject read(String key) {
        String data = mRecords.getErrorCode(key);
        if (!TextUtils.isEmpty(data)) {
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                san.cl.SanLog.warn(TAG, "#read " + key + " failed: " + e.getMessage());
            }
        }
        return new JSONObject();
    }

    /**
     * Synchronized so that two records of one key can't both read the same old count and lose an
     * increment.
     */
    private synchronized void record(String key) {
        long now = System.currentTimeMillis();
        // One timestamp feeds last, day and hour, so they agree even across a rollover.
        Date date = new Date(now);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        String hour = new SimpleDateFormat("yyyyMMddHH", Locale.US).format(date);
        try {
            JSONObject old = new JSONObject();
            String data = mRecords.getErrorCode(key);
            if (!TextUtils.isEmpty(data)) {
                old = new JSONObject(data);
            }
            JSONObject next = new JSONObject();
            next.put("last", now);
            next.put("day", day);
            // Counting goes on within the same day and restarts at 1 on a new one: day_count 4
            // becomes 5 on the same day. The hour count works the same way on its own.
            next.put("day_count", day.equals(old.optString("day")) ? old.optInt("day_count") + 1 : 1);
            next.put("hour", hour);
            next.put("hour_count", hour.equals(old.optString("hour")) ? old.optInt("hour_count") + 1 : 1);
            // The whole record is written as one JSON string and replaces the old one.
            mRecords.setErrorMessage(key, next.toString());
        } catch (JSONException e) {
            san.cl.SanLog.warn(TAG, "#record " + key + " failed: " + e.getMessage());
        }
    }
}
