/*
 * Reads per-place strategy JSON from a private SharedPreferences file, caches it in memory for ten
 * minutes, and reports each strategy's settings as "T_PS" stats events. A lazily created singleton
 * holds the preferences and a concurrent map keyed by place id. loadPlaces fills that map,
 * getPlace reads from it, and buildPlaceInfo flattens a strategy into string pairs for sendStats.
 * Both public report methods check a cloud-config switch first, then do their work inside a Task
 * passed to TaskHelper.
 */
package san.du;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.api.SanAdSdk;
import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

public class PlaceStrategyManager {

    private static PlaceStrategyManager sInstance;

    /**
     * Null when the instance was built with a null context; getInstance fills it in on a later
     * call that passes a context.
     */
    private SharedPreferences prefs;

    /**
     * Also used as the lock for reloading and for reading the cache.
     */
    private final ConcurrentHashMap<String, PlaceStrategy> placeMessages;

    /**
     * Starting at zero makes the first loadPlaces call read the preferences.
     */
    private long lastLoadTime = 0;

    private PlaceStrategyManager(Context context) {
        placeMessages = new ConcurrentHashMap<>();
        prefs = getPrefs(context);
    }

    public static synchronized PlaceStrategyManager getInstance(Context context) {
        // A singleton created with a null context is repaired here rather than replaced, so the
        // cached map survives.
        if (sInstance == null || sInstance.prefs == null) {
            synchronized (PlaceStrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new PlaceStrategyManager(context);
                }
                if (sInstance.prefs == null) {
                    sInstance.prefs = getPrefs(context);
                }
            }
        }
        return sInstance;
    }

    private static HashMap<String, String> buildPlaceInfo(PlaceStrategy message) {
        // A LinkedHashMap keeps the pairs in insertion order, so "placeId" comes first, then the
        // timing fields, and "lfo" comes last; "portal" is added after it by sendStats.
        HashMap<String, String> info = new LinkedHashMap<>();
        if (message == null) {
            return info;
        }
        info.put("placeId", message.strategyPlaceId);
        info.put("auto_refresh_time", String.valueOf(message.AdError$ErrorCode()));
        info.put("fbhb_bid_wtime", String.valueOf(message.getFbhbBidWaitTime()));
        info.put("hb_bid_timeout", String.valueOf(message.getHbBidTimeout()));
        info.put("hb_start_time", String.valueOf(message.getHbStartTime()));
        info.put("load_cap_time", String.valueOf(message.getLoaderClassName()));
        info.put("load_cap", String.valueOf(message.setAdFormat()));
        info.put("load_fail_wtime", String.valueOf(message.getLocalExtras()));
        info.put("s_t", String.valueOf(message.getSt()));
        info.put("wifi_auto_sw", String.valueOf(message.getWifiAutoSwitch()));
        info.put("ps_ct", String.valueOf(message.getPsCt()));
        info.put("ps_ct_out", String.valueOf(message.getAdSize()));
        info.put("cc", message.getCc());
        JSONArray jsonArray = new JSONArray();
        List<LfoEntry> adError = message.lfoEntries;
        if (adError != null) {
            for (LfoEntry tmpAdError : adError) {
                jsonArray.put(tmpAdError.getValue());
            }
        }
        // A strategy with no lfo entries still reports "lfo" as an empty JSON array, "[]".
        info.put("lfo", jsonArray.toString());
        return info;
    }

    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("anythink_sdk", Context.MODE_PRIVATE);
    }

    private void reportPlaceInfo(Context context, PlaceStrategy message) {
        sendStats(context, message, "");
    }

    private void sendStats(Context context, PlaceStrategy message, String portal) {
        try {
            // Exceptions from building or sending the event are swallowed, so reporting never
            // fails the task that calls it.
            if (context == null || message == null) return;

            HashMap<String, String> value = buildPlaceInfo(message);
            value.put("portal", portal);

            if (san.cl.SanLog.isDebugEnabled()) {
                san.cl.SanLog.debug("T_PS", "#collectPSInfo " + value);
            }

            AdStatsHelper.onEvent(context, "T_PS", value);
        } catch (Exception ignored) {
        }
    }

    private ConcurrentHashMap<String, PlaceStrategy> loadPlaces() {
        if (prefs == null) {
            return this.placeMessages;
        }

        synchronized (this.placeMessages) {
            // The cached entries are reused for ten minutes
            if (System.currentTimeMillis() - lastLoadTime < TimeUnit.MINUTES.toMillis(10)
                    && placeMessages.size() > 0) {
                return this.placeMessages;
            }
            lastLoadTime = System.currentTimeMillis();

            // Clearing first drops strategies whose keys were removed from the preferences since
            // the last load.
            this.placeMessages.clear();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.endsWith("_PL_SY")) {
                    // The place id sits at a fixed offset inside the key
                    String placementId = key.substring(14, 28);
                    // Entries that fromJson cannot turn into a strategy (null result) are skipped.
                    PlaceStrategy message = PlaceStrategy.fromJson(entry.getValue().toString());
                    if (message != null) {
                        message.setPlaceId(placementId);
                        this.placeMessages.put(placementId, message);
                    }
                }
            }

            return this.placeMessages;
        }
    }

    /**
     * An id with no stored entry gets a new default strategy carrying only the id, and that
     * strategy is not added to the cache.
     */
    private PlaceStrategy getPlace(String placeId) {
        loadPlaces();
        synchronized (this.placeMessages) {
            if (this.placeMessages.containsKey(placeId)) {
                return this.placeMessages.get(placeId);
            } else {
                PlaceStrategy message = new PlaceStrategy();
                message.setPlaceId(placeId);
                return message;
            }
        }
    }

    public void reportPlaceStrategy(final Context context, final String placeId) {
        san.cl.SanLog.debug("T_PS", "#collectPlaceStrategyMetrics " + placeId);
        // The switch defaults to on when the cloud config has no value; the single-place report
        // sends an empty "portal".
        if (!CloudConfigStore.getBoolean(AppContextHolder.getAppContext(), "is_ana_at", true)) return;

        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() throws Exception {
                reportPlaceInfo(context, getPlace(placeId));
            }
        });
    }

    public void reportAllPlaces(final Context context) {
        if (!CloudConfigStore.getBoolean(AppContextHolder.getAppContext(), "is_auto_ana_at", SanAdSdk.isAutoAna)) return;

        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() throws Exception {
                ConcurrentHashMap<String, PlaceStrategy> cloneData;
                synchronized (placeMessages) {
                    // loadPlaces takes the same lock again, which Java allows for the same thread.
                    // The copy lets the events be sent without holding the lock, while a reload
                    // may clear the shared map.
                    cloneData = new ConcurrentHashMap<>(loadPlaces());
                }

                for (Map.Entry<String, PlaceStrategy> entry : cloneData.entrySet()) {
                    // Every cached place is reported with portal "all", which tells these events
                    // apart from single-place reports.
                    sendStats(context, entry.getValue(), "all");
                }
            }
        });
    }
}
