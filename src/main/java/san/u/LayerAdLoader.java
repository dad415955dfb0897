package san.u;

import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brivatix.ads.AdInfo;
import com.brivatix.ads.core.ConfigManager;
import com.brivatix.api.SanAdSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

/**
 * Singleton that caches one load queue per placement id. It also owns a single background
 * HandlerThread.
 */
public class LayerAdLoader {

    private static volatile LayerAdLoader instance;
    private static HandlerThread handlerThread;

    private final Map<String, AdLoadQueue> loaderCache = new ConcurrentHashMap<>();
    private long lastSyncTime = 0;

    /**
     * Thread start failures are swallowed so that getInstance still returns an instance. In that
     * case getHandlerThread may return a thread that never started, or null.
     */
    private LayerAdLoader() {
        try {
            handlerThread = new HandlerThread("LayerAdLoader.BgHandlerThread");
            handlerThread.start();
        } catch (IllegalThreadStateException ignore) {
        } catch (Throwable e) {
        }
    }

    public static LayerAdLoader getInstance() {
        if (instance == null) {
            synchronized (LayerAdLoader.class) {
                if (instance == null) {
                    instance = new LayerAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * layer_config is a JSON array of objects with "pos_id", and the first match wins. Returns
     * null for no match, a null config or unparsable JSON.
     */
    private static AdLoadQueue findInLayerConfig(String pid, com.brivatix.ads.AdFormat format, String layerConfig) {
        try {
            JSONArray jsonArray = new JSONArray(layerConfig);
            int count = jsonArray.length();
            for (int i = 0; i < count; ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String pos = jsonObject.optString("pos_id");
                if (TextUtils.equals(pid, pos)) {
                    return createLoader(format, jsonObject);
                }
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * A queue built from config is used only while isRunning() is true. Otherwise the caller falls
     * back to a plain queue.
     */
    private static AdLoadQueue createLoader(com.brivatix.ads.AdFormat format, JSONObject itemData) {
        AdLoadQueue loader = new AdLoadQueue(format, itemData);
        if (loader.isRunning()) {
            return loader;
        } else {
            return null;
        }
    }

    /**
     * Config sync is requested at most once per 60 seconds.
     */
    private void maybeSyncConfig() {
        if (System.currentTimeMillis() - lastSyncTime < TimeUnit.SECONDS.toMillis(60)) {
            return;
        }

        lastSyncTime = System.currentTimeMillis();
        ConfigManager.getInstance().tryToSyncAdConfig("start_load");
    }

    public void removeQueue(String pid) {
        loaderCache.remove(pid);
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    @Nullable
    public AdLoadQueue getLoadQueue(String pid, com.brivatix.ads.AdFormat format) {
        AdLoadQueue loader = null;

        // A cached queue is returned as is, without re-reading layer_config.
        if (loaderCache.containsKey(pid)) {
            loader = loaderCache.get(pid);
        } else {
            if (SanAdSdk.isMediationMode()) {
                loader = findInLayerConfig(pid, format,
                        CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "layer_config"));
            }

            if (loader == null) {
                loader = new AdLoadQueue(pid, format);

                try {
                    // only numeric placement ids get a default Mads placement
                    Integer.valueOf(pid);
                    AdInfo placementInfo = new AdInfo(pid, pid, loader.getRequestId());
                    placementInfo.setAdFormat(format);
                    placementInfo.setNetworkId("Mads");

                    loader.addItem(placementInfo);
                } catch (Exception ignore) {
                }
            }

            // Empty queues are not cached, so the next call rebuilds them. A non-numeric pid with
            // no layer entry stays empty and is still returned.
            if (!loader.isEmpty()) {
                loaderCache.put(pid, loader);
            }
        }

        // Runs on cache hits too, so each lookup can trigger the throttled sync.
        maybeSyncConfig();
        return loader;
    }

}
