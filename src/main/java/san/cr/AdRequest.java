/*
 * Builds one ad-fetch HTTP POST for one or more placement ids and hands the server's response text
 * to an AdRequestCallback. A Builder fixes placements, ad count, load type, timeouts, request id
 * and bidder data; loadAd or loadAsync then run requestAd, which checks connectivity, builds
 * headers and a JSON body from the placements, the already stored ads and config flags, wraps that
 * body unless in test environment, and posts it with retries. Each failure reports a category
 * string and a message through onFailed and returns null; success passes the text to onResponse
 * and returns it. Config values from san.cb.MadsCloudConfig are read again on each request.
 */
package san.cr;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.bt.DebugSwitches;
import san.bt.AppContextHolder;
import san.bt.HttpUtils;
import san.bt.UserAgentUtils;
import san.bt.SavedSettings;

public class AdRequest {
    private final Context context;
    /**
     * Holds one entry from the single-placement constructor, or the caller's list as given; each
     * entry is parsed with Integer.valueOf when the body is built, and the first one alone feeds
     * the force-ad block.
     */
    private final List<String> placementIds;
    /**
     * Placement id to ad-level string; only ADVANCE and CACHEAD loads read it, to choose offline
     * and cache counts.
     */
    private final san.bt.PlacementMap<String> intervalMap;
    private final int adCount;
    /**
     * Numeric LoadType value, sent both as a header and inside each placement, and it selects how
     * placements and stored ads are reported.
     */
    private final int loadType;
    /**
     * Sent as "rid"; stays null unless set, and org.json drops a key whose value is null, so the
     * body then has no "rid".
     */
    private final String requestId;
    private final int connectTimeout;
    private final int readTimeout;
    /**
     * Must be JSON array text when set, since it is parsed into the "bidder" array.
     */
    private final String bidderData;

    /**
     * Copies each builder field; the placement list and level map are shared by reference, not
     * copied.
     */
    public AdRequest(Builder builder) {
        this.context = builder.context;
        this.placementIds = builder.placementIds;
        this.intervalMap = builder.intervalMap;
        this.adCount = builder.adCount;
        this.loadType = builder.loadType;
        this.requestId = builder.requestId;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.bidderData = builder.bidderData;
    }

    /**
     * Defaults: one ad, NORMAL load type, timeouts from san.cb.MadsCloudConfig, no request id and
     * no bidder data.
     */
    public static class Builder {
        private final Context context;
        private final List<String> placementIds;
        private san.bt.PlacementMap<String> intervalMap;
        private int adCount;
        private int loadType;
        private String requestId;
        private String bidderData;
        //连接超时 时间
        private int connectTimeout;
        //读取超时 时间
        private int readTimeout;

        /**
         * Timeouts are read from config here, so a later timeouts() call replaces them for this
         * request only.
         */
        public Builder(Context context, String placementId) {
            this.adCount = 1;
            this.intervalMap = new san.bt.PlacementMap<>();
            this.loadType = LoadType.NORMAL.getValue();
            this.context = context;
            this.placementIds = Collections.singletonList(placementId);
            connectTimeout = san.cb.MadsCloudConfig.getConnectTimeout();
            readTimeout = san.cb.MadsCloudConfig.getReadTimeout();
        }

        /**
         * all placements in one request.
         *
         * @param context            context
         * @param placementIds       placementIds
         * @param placementLevelsMap all suitable placements, placement-adlevelString map
         */
        public Builder(Context context, List<String> placementIds, san.bt.PlacementMap<String> placementLevelsMap) {
            this.adCount = 1;
            this.intervalMap = new san.bt.PlacementMap<>();
            this.loadType = LoadType.NORMAL.getValue();
            this.context = context;
            this.placementIds = placementIds;
            this.intervalMap = placementLevelsMap;
            connectTimeout = san.cb.MadsCloudConfig.getConnectTimeout();
            readTimeout = san.cb.MadsCloudConfig.getReadTimeout();
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }


        public Builder loadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder timeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Text that does not parse as a JSON array makes buildParams stop at that key, so later
         * keys such as the user fields are left out of the body.
         */
        public Builder bidderData(String bhiData) {
            this.bidderData = bhiData;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }

    }

    private String requestAd(AdRequestCallback callback) {
        // With no connection nothing is sent; when callback is null this returns null without
        // logging.
        if (!san.bt.NetUtils.isConnected(AppContextHolder.getAppContext())) {
            if (callback != null) {
                callback.onFailed("Network", "Network not connected...");
                san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData Failed, Network not connected...");
            }
            return null;
        }

        Map<String, String> headers = buildHeaders();
        String postData = buildParams();
        String url = san.ay.ServerUrls.getAdRequestUrl();
        san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData url:" + url);
        san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData postData:" + postData);
        // In test environment the raw JSON is posted; otherwise it is wrapped by encodeBody, and
        // the raw form is what the lines above log.
        if (!DebugSwitches.isTestEnvironment(context)) {
            postData = encodeBody(postData);
        }
        if (TextUtils.isEmpty(postData)) {
            san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData Failed, postData is null");
            if (callback != null) {
                callback.onFailed("BUILD", "post data is null");
            }
            return null;
        }
        san.dl.HttpResponse response = null;
        // doPost already retries, so an IOException here means every attempt failed, and it is
        // reported as a "Network" failure.
        try {
            response = doPost(url, headers, postData);
        } catch (IOException e) {
            san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData error : " + e.getMessage());
            if (callback != null) {
                callback.onFailed("Network", e.getMessage());
            }
            return null;
        }
        // getErrorMessage() holds the HTTP status; anything but 200 is a "Server" failure, and the
        // body is not read.
        if (response.getErrorMessage() != 200) {
            san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData Failed, StatusCode : " + response.getErrorMessage());
            if (callback != null) {
                callback.onFailed("Server", "error status code, code =" + response.getErrorMessage());
            }
            return null;
        } else {
            // AdError() yields the response body; an empty body is a failure, while any non-empty
            // text goes to onResponse and is also returned.
            String result = response.AdError();
            if (TextUtils.isEmpty(result)) {
                san.cl.SanLog.debug("Mads.AdRequest", "#LoadAdData Failed ,response content is null");
                if (callback != null) {
                    callback.onFailed("Server", "response content is null");
                }
                return null;
            }
            san.cl.SanLog.info("Mads.AdRequest", "#LoadAdData success.");
            if (callback != null) {
                callback.onResponse(result);
            }
            return result;
        }
    }

    /**
     * User-Agent is added only when non-empty; load_type repeats the value each placement object
     * carries.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        String userAgent = UserAgentUtils.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Charset", "UTF-8");
        headers.put("load_type", String.valueOf(loadType));
        return headers;
    }

    /**
     * Keys are added in order inside one try, so an exception stops at that key: for example a
     * non-numeric placement id makes Integer.valueOf throw, and the body then has only
     * "reserved_app" at most. The partial object is still returned.
     */
    private String buildParams() {
        JSONObject object = new JSONObject();
        try {
            JSONArray reserveApps = getReservedApps();
            // "reserved_app" is left out when the list is null or empty.
            if (reserveApps != null && reserveApps.length() > 0) {
                object.put("reserved_app", reserveApps);
            }
            object.put("placements", buildPlacements());
            object.put("existed_ad", buildExistedAds());
            if (DebugSwitches.isForceAd(context)) {
                object.put("force_ad", san.cq.ForceRequestManager.getInstance().buildForceAdJson(placementIds.get(0)));
            }
            if (san.cb.MadsCloudConfig.isNewCacheRequest(context)) {
                object.put("new_cache_request", 1);
            }
            object.put("layer_config_version", SavedSettings.getLocalExtras());
            object.put("rid", requestId);

            if(!TextUtils.isEmpty(bidderData)){
                object.put("bidder",new JSONArray(bidderData));
            }

            san.bt.RequestUserFields.putAdRequestFields(context, object);
        } catch (JSONException e) {
            san.cl.SanLog.warn("Mads.AdRequest", "#createParams jsonException :" + e.getMessage());
        } catch (Exception e) {
            san.cl.SanLog.warn("Mads.AdRequest", e);
        }
        return object.toString();
    }

    private JSONArray getReservedApps() {
        return san.u.WorkerEvents.getReservedApps();
    }

    /**
     * ADVANCE and CACHEAD loads report cache-level counts per placement; other load types fall
     * through to the plain ad_count loop.
     */
    private JSONArray buildPlacements() throws JSONException {
        JSONArray placementsArray = new JSONArray();
        if (loadType == LoadType.ADVANCE.getValue()
                || loadType == LoadType.CACHEAD.getValue()) {
            for (String pId : placementIds) {
                JSONObject object = new JSONObject();
                // This parse sits outside any try, so a non-numeric id leaves this method and
                // skips the whole "placements" key.
                object.put("pos_id", Integer.valueOf(pId));
                //set ad_count & ad_cache_count & ad_offline_count
                String adLevels = "";
                // The level string is found by matching each key's text to pId; with no match
                // adLevels keeps its initial value. If it names OFFLINE the offline count is sent,
                // if it names CACHE the cache count is sent, and with both both keys appear.
                // ad_count is sent here only when the map is null or the lookup throws.
                if (intervalMap != null) {
                    try {
                        for (Map.Entry<?, ?> entry : intervalMap.entrySet()) {
                            if (pId.equals(entry.getKey().toString())) {
                                adLevels = entry.getValue().toString();
                                break;
                            }
                        }
                        if (adLevels.contains(san.cr.AdLevel.OFFLINE.getValue())) {
                            object.put("ad_offline_count", san.cb.MadsCloudConfig.getOfflineCount());
                        }
                        if (adLevels.contains(san.cr.AdLevel.CACHE.getValue())) {
                            object.put("ad_cache_count", san.cb.MadsCloudConfig.getCacheCount());
                        }
                    } catch (Exception e) {
                        object.put("ad_count", adCount);
                    }
                } else {
                    object.put("ad_count", adCount);
                }
                object.put("support_video", true);
                object.put("load_type", loadType);
                placementsArray.put(object);
            }
            return placementsArray;
        }

        for (String pId : placementIds) {
            JSONObject object = new JSONObject();
            try {
                // The catch below handles only JSONException; a non-numeric id throws
                // NumberFormatException, which leaves this loop and method.
                object.put("pos_id", Integer.valueOf(pId));
                object.put("ad_count", adCount);

                // The offline count is asked for only on NORMAL loads outside new-cache mode,
                // where buildExistedAds reports records from the store.
                if (loadType == LoadType.NORMAL.getValue() && !san.cb.MadsCloudConfig.isNewCacheRequest(context)) {
                    object.put("ad_offline_count", san.cb.MadsCloudConfig.getOfflineCountFor(loadType));
                }
                object.put("support_video", true);
                object.put("load_type", loadType);
            } catch (JSONException e) {
                san.cl.SanLog.warn("Mads.AdRequest", "#createPlacementInfo error :" + e.getMessage());
            }
            placementsArray.put(object);
        }
        return placementsArray;
    }

    /**
     * Stored ads of every placement are pooled in placement order before filtering, so one ad
     * stored under two placements is seen twice.
     */
    private JSONArray buildExistedAds() throws JSONException {
        JSONArray adsArray = new JSONArray();
        List<MadsAd> existedAds = new ArrayList<>();
        for (String placementId : placementIds) {
            List<MadsAd> ads = san.ce.StoredAdStore.getInstance().getStoredAds(placementId);
            if (!ads.isEmpty()) {
                existedAds.addAll(ads);
            }
        }

        Set<String> usedAdIds = new HashSet<>();
        for (MadsAd adRec : existedAds) {
            //skip ads not wanted for this load type and duplicate ads
            LoadType bottomWalkFall = LoadType.ADVANCE;
            // Outside ADVANCE loads, records flagged by isBottom() or AdInfo() are never
            // reported. ADVANCE keeps them.
            if (loadType != bottomWalkFall.getValue() && adRec.isBottom()) {
                continue;
            }

            // The "adId/creativeId" key removes repeats: two placements both holding ad 12 with
            // creative 7 give one "12/7" entry. In new-cache NORMAL loads, records whose
            // getAdSize() is false are also skipped.
            if ((loadType != bottomWalkFall.getValue() && adRec.AdInfo())
                    || usedAdIds.contains(adRec.getAdId() + "/" + adRec.getCreativeId())
                    || (san.cb.MadsCloudConfig.isNewCacheRequest(context) && loadType == LoadType.NORMAL.getValue() && !adRec.getAdSize())) {
                continue;
            }
            JSONObject object = new JSONObject();
            // Ad and creative ids must be numeric; a parse failure leaves buildParams through its
            // catch and drops "existed_ad" and all later keys.
            object.put("ad_id", Integer.valueOf(adRec.getAdId()));
            object.put("modify_time", adRec.setAdFormat());
            object.put("cid", Integer.valueOf(adRec.getCreativeId()));
            object.put("pre_type", getPreType(adRec));
            adsArray.put(object);
            usedAdIds.add(adRec.getAdId() + "/" + adRec.getCreativeId());
        }
        return adsArray;
    }

    /**
     * In new-cache mode the result is NEW_CACHE or CPD. Otherwise the checks run OFFLINE, BOTTOM,
     * PRECACHE, CPD in that order; since non-ADVANCE loads already skip bottom and AdInfo()
     * records, BOTTOM and PRECACHE can only come back on ADVANCE loads.
     */
    private int getPreType(MadsAd adRecord) {
        if (san.cb.MadsCloudConfig.isNewCacheRequest(context)) {
            if (adRecord.getMinIntervalToStart()) {
                return PreType.NEW_CACHE.getValue();
            }
        } else {
            if (adRecord.isOffline()) {
                return PreType.OFFLINE.getValue();
            }
            if (adRecord.isBottom()) {
                return PreType.BOTTOM.getValue();
            }
            if (adRecord.AdInfo()) {
                return PreType.PRECACHE.getValue();
            }
        }
        return PreType.CPD.getValue();
    }

    /**
     * Wraps the JSON as one key: "s2" holds gzip then base64 through BinaryBodyEncoder, "s" holds
     * plain base64 through RequestBodyEncoder, as the config flag chooses. If encoding throws, the
     * object stays empty and its text is returned.
     */
    private String encodeBody(String postString) {
        JSONObject bodyObject = new JSONObject();
        try {
            if (san.cb.MadsCloudConfig.isUseS2()) {
                bodyObject.put("s2", san.bx.BinaryBodyEncoder.encodeBase64(san.bx.RequestBodyEncoder.gzip(postString)));
            } else {
                bodyObject.put("s", san.bx.RequestBodyEncoder.encodeBase64(postString));
            }
        } catch (Exception e) {
            san.cl.SanLog.warn("Mads.AdRequest", "#syncLoadAd jsonObject error:" + e.getMessage());
        }
        String body = bodyObject.toString();
        if (san.cl.SanLog.isDebugEnabled()) {
            san.cl.SanLog.debug("Mads.AdRequest", "#syncLoadAd, load ad request body is " + body);
        }
        return body;
    }

    private san.dl.HttpResponse doPost(String url, Map<String, String> headers, String body) throws IOException {
        int numberRetry = 0;
        IOException ioException = new IOException();
        // Each attempt that throws IOException counts one retry; the last exception is rethrown
        // once the limit from san.cb.MadsCloudConfig.getRetryCount() is reached. With a limit of
        // zero or less no request is sent and a new, message-less IOException is thrown.
        while (numberRetry < san.cb.MadsCloudConfig.getRetryCount()) {
            try {
                // getBytes() uses the platform default charset, which on Android is UTF-8; the
                // retry limit is read again on each loop pass.
                return HttpUtils.post("get_ad", url, headers, body.getBytes(), connectTimeout, readTimeout);
            } catch (IOException e) {
                ioException = e;
                numberRetry++;
                san.cl.SanLog.warn("Mads.AdRequest", "#doRetryPost(): URL: " + url + ", Retry count:" + numberRetry + " and exception:" + ioException);
                try {
                    // Waits a random time below the configured interval, for example 0 to 1999 ms
                    // for 2000, also after the last failed attempt. A bound of zero or less makes
                    // nextInt throw, which the catch logs, so there is no wait.
                    int adSize = san.cb.MadsCloudConfig.getRetryInterval();
                    Thread.sleep(new Random(System.currentTimeMillis()).nextInt(adSize));
                } catch (Exception exception) {
                    san.cl.SanLog.warn("Mads.AdRequest", "#doRetryPost(): URL: " + url + ", Retry count:" + numberRetry + " and exception:" + ioException);
                }
            }
        }
        throw ioException;
    }

    /**
     * Runs on the calling thread and blocks through every attempt and retry wait, so it must be
     * called off the main thread.
     */
    @WorkerThread
    public String loadAd(AdRequestCallback callback) {
        return requestAd(callback);
    }

    /**
     * Only calls from the main thread are moved to TaskHelper; calls from any other thread block
     * like loadAd. The result text is dropped, so the callback is the only way to get it.
     */
    public void loadAsync(final AdRequestCallback callback) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            TaskHelper.getInstance().run(new Task() {
                @Override
                public void execute() {
                    requestAd(callback);
                }
            }, 4);
        } else {
            requestAd(callback);
        }
    }
}
