/*
 * Keeps a registry of ad networks and their SDK versions, reads and writes cloud-stored
 * configuration strings, and starts a single ad load through a loader class created by reflection.
 * loadNetworkVersions fills the two static maps that isNetworkSupported and getNetworkVersion
 * read, so it must run before those lookups give useful answers. loadAd builds an AdInfo and asks
 * createMediationLoader for a loader. If no loader is made it reports an unsupported type at once;
 * otherwise it hands loader.load to TaskHelper. decodeString rebuilds, from encodedData, the class
 * name used for the loader constructor's first parameter.
 */
package com.brivatix.core;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.ads.AdInfo;
import com.brivatix.ads.AdSize;
import com.brivatix.ads.AdSourceHelper;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.base.SANBaseAd;
import com.brivatix.api.SanAdSdk;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

public class MediationHelper {

    /**
     * Holds the networks flagged isSupport, keyed by lower-cased name, plus a "san" entry once
     * InitProxy is initialized. A non-empty map is what stops loadNetworkVersions from running
     * again.
     */
    public static final Map<String, String> supportedNetworks = new HashMap<>();
    /**
     * Holds versions of networks that are not supported but still report a non-empty version. It
     * is read only as the fallback in getNetworkVersion.
     */
    public static final Map<String, String> networkVersions = new HashMap<>();

    public static void loadNetworkVersions() {
        // Only an empty supportedNetworks triggers a rebuild, so once any network is present,
        // later calls return at once. If none is supported and InitProxy is not initialized, each
        // call walks the enum again and re-puts the same networkVersions entries.
        if (!supportedNetworks.isEmpty()) {
            return;
        }
        for (san.u.AdNetwork type : san.u.AdNetwork.values()) {
            if (type.isSupport) {
                supportedNetworks.put(type.networkName.toLowerCase(),
                        type.networkVersion);
            } else if (!TextUtils.isEmpty(type.networkVersion)) {
                networkVersions.put(type.networkName.toLowerCase(),
                        type.networkVersion);
            }
        }
        // Add My Own network into the list
        if (InitProxy.isInitialized()) {
            // Added last, so it replaces an enum entry whose lower-cased name is also "san".
            supportedNetworks.put("SAN".toLowerCase(), SanAdSdk.getSdkVerName());
        }
    }

    public static boolean isNetworkSupported(String network) {
        // Lower-casing both here and when filling the map makes lookups case-insensitive, so
        // "AdMob" and "admob" hit the same key. A null network throws NullPointerException from
        // toLowerCase.
        return supportedNetworks.containsKey(network.toLowerCase());
    }

    public static String getNetworkVersion(String network) {
        String version = supportedNetworks.get(network.toLowerCase());
        // An empty version counts as absent, like a missing one, so a supported network with an
        // empty version falls through to networkVersions and may still return null.
        if (TextUtils.isEmpty(version)) {
            version = networkVersions.get(network.toLowerCase());
        }
        return version;
    }

    public static String getLayerConfig() {
        return CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "layer_config");
    }

    public static void saveLayerConfig(String json) {
        CloudConfigStore.putString(AppContextHolder.getAppContext(), "layer_config", json);
    }

    public static String getAppKey(Context context, String source) {
        String key = source.toLowerCase();
        // These two sources return the fixed text at once and never reach AdSourceHelper.
        if (TextUtils.equals(key, "facebook") ||
                TextUtils.equals(key, "mopub")) {
            return "No need key";
        }
        String appKey = "";
        // Each case maps a lower-cased source to the key looked up through AdSourceHelper.
        // "mobvista" and "mintegral" share one key, as do "adshonor" and "san".
        switch (key) {
            case "mobvista":
            case "mintegral":
                appKey = "com.brivatix.key.Mintegral";
                break;
            case "vungle":
                appKey = "com.brivatix.key.Vungle";
                break;
            case "ironsource":
                appKey = "com.brivatix.key.IronSource";
                break;
            case "fyber":
                appKey = "com.brivatix.key.Fyber";
                break;
            case "applovin":
                appKey = "applovin.sdk.key";
                break;
            case "admob":
                appKey = "com.google.android.gms.ads.APPLICATION_ID";
                break;
            case "adcolony":
                appKey = "com.brivatix.key.AdColony";
                break;
            case "unityads":
                appKey = "com.brivatix.key.UnityAds";
                break;
            case "adshonor":
            case "san":
                appKey = "com.brivatix.APP_KEY";
                break;
            case "pangle":
                appKey = "com.brivatix.key.Pangle";
                break;
            case "pubnative":
                appKey = "com.brivatix.key.PubNative";
                break;
            // An unknown source leaves appKey as the empty string, which is still passed to
            // AdSourceHelper below.
            default:
                break;

        }
        return AdSourceHelper.getAdSourceValueByKey(context, appKey);
    }

    public static void loadAd(final Context context, final String pid, String spotFrom, String spotId,
                              final com.brivatix.ads.AdFormat format, final AdSize size, final IAdListener.AdLoadInnerListener listener) {
        // Each load gets a fresh random UUID as its third AdInfo argument, so two loads for the
        // same spot are told apart.
        final AdInfo adInfo = new AdInfo(spotFrom, spotId, UUID.randomUUID().toString());
        adInfo.setAdFormat(format);
        adInfo.setAdSize(size);
        adInfo.setLevel(0);
        adInfo.setNetworkId(pid);
        final long startTime = System.currentTimeMillis();
        final String loaderClassName = adInfo.getLoaderClassName(format);
        final SANBaseAd loader = createMediationLoader(context, loaderClassName, adInfo.getSpotId());
        // createMediationLoader returns null for any reflection failure, such as a missing loader
        // class or constructor.
        if (loader == null) {
            san.cl.SanLog.debug("TestSuiteInnerHelper",
                    String.format("%s NONSUPPORT, cannot create a correct mediation", adInfo.getDetailId()));
            // Status 3 marks the failed load before the statistics call and the listener see the
            // AdInfo.
            adInfo.updateLoadStatus(3);
            com.brivatix.ads.AdError error = com.brivatix.ads.AdError.UN_SUPPORT_TYPE_ERROR;
            san.ck.AdLoadStats.statsLoadError(context, adInfo, error);
            if (listener != null) {
                listener.onAdLoadError(adInfo, error);
            }
            return;
        }
        // The listener is attached before the task is queued, so it is in place by the time the
        // loader runs on the worker.
        loader.setAdLoadListener(listener);
        adInfo.setAdSize(size);
        // Status 1 is set on the calling thread, before the load itself runs.
        adInfo.updateLoadStatus(1);
        // The logged figure is milliseconds since startTime, so it covers the reflective loader
        // setup.
        san.cl.SanLog.debug("TestSuiteInnerHelper",
                String.format("%s#doLoadItem with %s on [%s]", adInfo.getDetailId(),
                        loaderClassName, System.currentTimeMillis() - startTime));
        // The load runs inside a Task given to TaskHelper with the value 4. The second log shows
        // how long the task waited before starting.
        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() {
                san.cl.SanLog.debug("TestSuiteInnerHelper",
                        String.format("%s#doLoadItem(Thread) with %s on [%s]",
                                adInfo.getDetailId(), loaderClassName,
                                System.currentTimeMillis() - startTime));
                loader.load(adInfo);
            }
        }, 4);
    }

    private static SANBaseAd createMediationLoader(Context context, String loaderClassName, String spotId) {
        try {
            // The constructor looked up takes two parameters: a class whose name decodeString
            // rebuilds from encodedData, and a String. setAccessible lets a non-public constructor
            // be used.
            Class<?> mediationLoaderClass = Class.forName(loaderClassName);
            Constructor mediationLoaderConstructor = mediationLoaderClass.getDeclaredConstructor(Class.forName(decodeString((byte)0, (byte)0, (byte)0)), String.class);
            mediationLoaderConstructor.setAccessible(true);
            return (SANBaseAd) mediationLoaderConstructor.newInstance(context, spotId);
        } catch (Exception e) {
            san.cl.SanLog.error("TestSuiteInnerHelper", "createMediationLoader " + e);
            return null;
        }
    }

    public static String getCommonConfig(){
        return CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "common_config");
    }

    public static void saveCommonConfig(String json){
        // Each top-level key of the JSON is also stored as its own config entry, so a single value
        // can be read without parsing the whole document.
        final Map<String, String> paramsMap = parseJsonToMap(json);
        if (paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                CloudConfigStore.putString(AppContextHolder.getAppContext(), entry.getKey(), entry.getValue());
            }
        }
        // This is written after the per-key loop, so a top-level key named "common_config" is
        // overwritten by the full JSON text.
        CloudConfigStore.putString(AppContextHolder.getAppContext(), "common_config", json);
    }

    private static Map<String, String> parseJsonToMap(String json) {
        Map<String, String> params = new HashMap<String, String>();
        // An empty or null string yields an empty map, so saveCommonConfig then stores only the
        // raw text.
        if(TextUtils.isEmpty(json)){
            return params;
        }
        try{
            // new JSONObject throws on malformed text before any key is read, so the empty catch
            // returns an empty map. optString turns numbers and nested values into strings:
            // {"a":1,"b":{"c":2}} gives "a"→"1" and "b"→"{"c":2}".
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                params.put(key, jsonObject.optString(key));
            }
        }catch(Exception e){
        }
        return params;
    }


    /**
     * decodeString reads this table on each call. It is public and non-final, so reassigning it
     * changes every later decoded string.
     */
    public static byte[] encodedData;
    public static int encodedOffset;

    static {
        // The static initializer fills the table before any static method of the class can use it.
        initEncodedData();
    }

    static void initEncodedData() {
        encodedData = new byte[]{
                35, -58, -56, 119, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7,
                -17, -14, 62, -29, -52, -7, -14, 7, -27, -4
        };
        encodedOffset = 96;
    }

    // Rebuilds an obfuscated string from the encodedData table
    private static String decodeString(short start, short size, int seed) {
        // The output is 4 * size + 23 bytes long. Reading starts just after index 3 - 3 * start,
        // and the first byte is 97 - 4 * seed.
        int lastIndex = (4 * size) + 23;
        int position = -1;
        int value = 97 - (seed * 4);
        byte[] data = encodedData;
        int dataIndex = 3 - (3 * start);
        byte[] bArr = new byte[lastIndex];
        lastIndex--;
        int previous = 0;
        int delta = 0;
        boolean emit;
        if (data == null) {
            previous = lastIndex;
            delta = value;
            emit = false;
        } else {
            emit = true;
        }
        while (true) {
            if (emit) {
                position++;
                dataIndex++;
                bArr[position] = (byte) value;
                if (position == lastIndex) {
                    // new String(bytes, 0) uses the given value as the high byte of every char, so
                    // each byte becomes one char with no charset decoding.
                    return new String(bArr, 0);
                }
                previous = value;
                delta = data[dataIndex];
                emit = false;
                continue;
            }
            // Each later byte is the previous byte minus the next table entry minus 8, truncated
            // to a byte when stored.
            value = previous + -delta - 8;
            emit = true;
        }
    }

}
