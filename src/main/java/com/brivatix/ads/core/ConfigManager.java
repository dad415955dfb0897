/*
 * Keeps the SDK's cloud configuration current by deciding whether a sync may run, fetching a new
 * configuration through ConfigRequest and writing each part through the registered
 * ICloudConfigListener. tryToSyncAdConfig queues sync on a background Task. sync applies the init
 * flag, a shared in-progress flag, a ten-second quiet window after the app_init sync and a
 * freshness check against update_interval, then calls syncFromCloud, which passes the response to
 * saveRequestData. Config reads and writes go through the listener only after init has set it, so
 * init must run before any sync or lookup returns real data.
 */
package com.brivatix.ads.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.ads.ZoneIdsHelper;
import com.brivatix.ads.base.ICloudConfigListener;
import com.brivatix.ads.base.IConfigRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import san.aw.CappingStore;
import san.bt.ProcessUtils;
import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;
import san.bt.SavedSettings;
import san.ck.CloudConfigStats;
import san.cl.SanLog;

public class ConfigManager {
    public static final int CONFIG_TYPE_DEFAULT = 0;
    public static final String CONFIG_VERSION = "config_version";
    public static final String CONFIG_TAG = "config_tag";
    public static final String UPDATE_INTERVAL = "update_interval";
    public static final String LAYER_CONFIG = "layer_config";
    public static final String COMMON_CONFIG = "common_config";
    public static final String PORTAL_APP_INIT = "app_init";
    public static final String PORTAL_START_LOAD = "start_load";
    public static final String CACHE_DATA_TIME = "cache_data_time";
    /**
     * Shared by every caller and set while a sync runs, so a second concurrent sync returns false
     * instead of requesting again.
     */
    private static final AtomicBoolean sSyncing = new AtomicBoolean(false);
    private static volatile ConfigManager sInstance;
    /**
     * Wall-clock time of the latest app_init sync; starting at 0 means the ten-second window
     * cannot block any sync before the first app_init one.
     */
    private static long sAppInitTime = 0;

    /**
     * Set only by init with a non-null listener; while false, sync returns false, saves are
     * dropped and lookups return their defaults.
     */
    private volatile boolean mIsInit;
    private ICloudConfigListener mConfigListener;
    private IConfigRequest mConfigRequest;

    /**
     * Cache for getConfigTAG, filled on the first call and reused while non-null.
     */
    public static String sConfigTag = null;

    private ConfigManager() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static ConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    public static String getConfigVersion() {
        return getInstance().getConfigString(CONFIG_VERSION);
    }

    /**
     * Called before init, getConfigString yields the empty string, which is non-null and so is
     * returned by later calls until sConfigTag is reassigned.
     */
    public static String getConfigTAG() {
        if (sConfigTag == null) {
            sConfigTag = getInstance().getConfigString(CONFIG_TAG);
        }
        return sConfigTag;
    }

    /**
     * A null listener leaves the manager uninitialised; otherwise each call replaces the listener
     * and creates a new ConfigRequest. configType is not read here.
     */
    public void init(ICloudConfigListener listener, int configType) {
        if (listener == null) {
            return;
        }
        mConfigListener = listener;
        mConfigRequest = new ConfigRequest();
        mIsInit = true;
    }

    public void tryToSyncAdConfig(final String portal) {
        tryToSyncAdConfig(portal, false);
    }

    /**
     * Returns at once and drops the sync result; the application context from AppContextHolder is
     * used, not a caller's context.
     */
    public void tryToSyncAdConfig(final String portal, final boolean isForceRefresh) {
        TaskHelper.getInstance().run(new Task("Cloud.sync") {
            @Override
            public void execute() {
                ConfigManager.this.sync(AppContextHolder.getAppContext(), portal, isForceRefresh);
            }
        });
    }

    public boolean sync(Context context, String portal) {
        return sync(context, portal, false);
    }

    public boolean sync(Context context, String portal, boolean force) {
        // Whether a cache time has been stored; when none exists, the freshness check below is
        // skipped and a request is made.
        final boolean hasCache =
                CloudConfigStore.hasKey(
                        context,
                        CACHE_DATA_TIME);
        SanLog.debug("Cloud.Manager", "sync portal = " + portal
                + "; isInit = " + mIsInit
                + "; isSyncing = " + sSyncing
                + "; sAppInitSyncTime = " + sAppInitTime
                + "; isForceRefresh = " + force
                + "; MediationCloudConfig.hasAdConfig() = " + hasCache
                + "; process = " + ProcessUtils.getProcessName(context));

        if (!mIsInit) {
            return false;
        }

        // Checked and set in one step, so only one of two threads passes.
        if (!sSyncing.compareAndSet(false, true)) {
            return false;
        }

        // Example: an app_init sync at time T sets sAppInitTime to T. A start_load sync at T+4000
        // ms sees 4000 < 10000, clears the flag and returns false, while one at T+12000 ms goes
        // ahead.
        if (TextUtils.equals(PORTAL_APP_INIT, portal)) {
            // When app is started, record the time.
            sAppInitTime = System.currentTimeMillis();
        } else { // Other requests
            // Skip other requests within 10 seconds after the app init sync.
            if (System.currentTimeMillis() - sAppInitTime < 10000) {
                // Every return after the compareAndSet must clear the flag, or all later syncs
                // would be refused.
                sSyncing.set(false);
                return false;
            }
        }

        // Unless forced, skip the request while the cached config is still fresh.
        if (!force) {
            if (hasCache) {
                if (!shouldRefresh(context)) {
                    // Report the skipped app init sync.
                    if (TextUtils.equals(PORTAL_APP_INIT, portal)) {
                        // Other portals skipped for freshness leave no statistic.
                        CloudConfigStats.statsCloudConfig(context, IConfigRequest.RESULT_FAILED_INTERVAL, portal, 0);
                    }
                    sSyncing.set(false);
                    return false;
                }
            }
        }

        // Runs while the flag is held, so this class has at most one cloud request in flight at a
        // time.
        boolean succeed = syncFromCloud(context, portal);
        if (succeed) {
            // The cloud_init marker is written to CloudConfigStore only after a successful sync
            // and is not cleared here.
            CloudConfigStore.putString(context, "cloud_init", "true");
        }
        sSyncing.set(false);
        return succeed;
    }

    private boolean syncFromCloud(Context context, String portal) {
        try {
            SanLog.debug("Cloud.Manager", "#syncData portal = " + portal);

            // ConfigRequest turns every failure (connection, HTTP status, ret_code, parse) into
            // null; only the success ret_code yields a JSON object.
            JSONObject requestJson = mConfigRequest.request(context, portal);
            if (null == requestJson) {
                return false;
            }

            if (requestJson.length() == 0) {
                return false;
            }

            SanLog.debug("Cloud.Manager", "#syncData success and request json = " + requestJson.toString());
            // saveRequestData logs its own exceptions and does not rethrow them, so a save that
            // stops partway still leads to a true result.
            saveRequestData(context, requestJson);

            // The duration is the value ConfigRequest added to the response before returning it.
            CloudConfigStats.statsCloudConfig(context, IConfigRequest.RESULT_SUCCEED_RESPONSE_CODE_NORMAL, portal, requestJson.optLong("duration"));

            return true;
        } catch (Exception e) {
            SanLog.error("Cloud.Manager", "#syncData:", e);

            // Even on failure the tracking hook fires, the same call saveRequestData makes after a
            // complete save.
            onConfigSaved();
            return false;
        }
    }

    private void saveRequestData(Context context, JSONObject requestJson) {
        try {
            // Save the important configs first
            // Version
            saveConfig(context, CONFIG_VERSION, requestJson.optString(CONFIG_VERSION));

            // UpdateInterval
            saveConfig(context, UPDATE_INTERVAL, String.valueOf(requestJson.optLong(UPDATE_INTERVAL)));

            // Layers
            saveConfig(context, LAYER_CONFIG, requestJson.optString(LAYER_CONFIG));

            ZoneIdsHelper.saveAllAdColonyIds(context, requestJson);

            // Common Configs
            final String commonConfigsStr = requestJson.optString(COMMON_CONFIG);
            // Stored once as the raw JSON string under common_config and again below as separate
            // keys.
            saveConfig(context, COMMON_CONFIG, commonConfigsStr);

            // Example: a common_config of {"a":"1","b":"2"} leads to setConfig calls for key a
            // with "1" and key b with "2".
            final Map<String, String> commonConfigs = parseConfigMap(commonConfigsStr);
            if (commonConfigs.size() > 0) {
                for (Map.Entry<String, String> entry : commonConfigs.entrySet()) {
                    saveConfig(context, entry.getKey(), entry.getValue());
                }
            }

            // Cache data time
            saveConfig(context, CACHE_DATA_TIME, System.currentTimeMillis() + "");

            // Refresh the cache
            refreshCache(context);

            // Extra configs
            handleExtraConfigs(requestJson);

            onConfigSaved();
        } catch (Exception e) {
            SanLog.error("Cloud.Manager", "#saveRequestData:", e);
        }
    }

    /**
     * Makes CappingStore read its rules again after the saved configuration has changed.
     */
    private void refreshCache(Context context) {
        CappingStore.getInstance(context).reloadRules(context);
    }

    // Save data
    private void handleExtraConfigs(JSONObject requestJson) {
        // optString yields an empty string for a missing key, so absent sections are skipped by
        // the isEmpty checks below.
        final String cptJson = requestJson.optString("cpt_config");
        final String offlineJson = requestJson.optString("offline_config");

        if (!TextUtils.isEmpty(cptJson)) {
            SavedSettings.saveCptConfig(cptJson);
        }

        if (!TextUtils.isEmpty(offlineJson)) {
            SavedSettings.getLoaderClassName(offlineJson);
        }
    }

    private void onConfigSaved() {

        san.dr.TrackingHooks.onConfigUpdated();
    }

    /**
     * update_interval is held in seconds and converted to milliseconds. Example: with no stored
     * value the default 1800 s becomes 1,800,000 ms, so a cache written 1,200,000 ms ago is kept
     * and one written 2,000,000 ms ago is refreshed.
     */
    private boolean shouldRefresh(Context context) {
        final long cacheTimeInterval = System.currentTimeMillis() - CloudConfigStore.getLong(context, CACHE_DATA_TIME, 0);
        final long UpdateInterval = getConfigLong(UPDATE_INTERVAL, 30 * 60) * 1000;
        boolean result = cacheTimeInterval > UpdateInterval;
        SanLog.debug("Cloud.Manager", "isShouldRefresh()  "
                + "-> " + "cacheTimeInterval = " + cacheTimeInterval
                + ", UpdateInterval = " + UpdateInterval
                + ", isShouldRefresh =  " + result);
        return result;
    }


    /**
     * Writes are dropped before init because mConfigListener is not set until then.
     */
    private void saveConfig(Context context, String key, String value) {
        if (mIsInit) {
            mConfigListener.setConfig(context, key, value);
        }
    }

    /**
     * Returns "" before init; afterwards "" is passed as the listener's default for a missing key.
     */
    private String getConfigString(String key) {
        String config = "";

        if (mIsInit) {
            config = mConfigListener.getStringConfig(AppContextHolder.getAppContext(), key, "");
        }

        return config;
    }

    private long getConfigLong(String key, long def) {
        long config = def;

        if (mIsInit) {
            config = mConfigListener.getLongConfig(AppContextHolder.getAppContext(), key, def);
        }

        return config;
    }

    /**
     * Json convert to Map
     *
     * @param json the json to convert
     * @return the parsed map, empty if the json is empty or invalid
     */
    @NonNull
    private Map<String, String> parseConfigMap(String json) {
        // Invalid JSON is caught and yields the empty map; each value goes through optString, so a
        // nested object arrives as its JSON text.
        Map<String, String> configMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return configMap;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObj.optString(key);
                configMap.put(key, value);
            }
        } catch (Exception e) {

        }
        return configMap;
    }
}
