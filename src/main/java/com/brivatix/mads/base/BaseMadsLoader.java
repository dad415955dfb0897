package com.brivatix.mads.base;

import android.content.Context;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.cr.AdRequest;

/**
 * Base of the mads loaders: requests ads for the spot of its AdInfo from the ads server, keeps the
 * first one as the loaded ad and stores the others; when the answer holds no ad, a loader that
 * allows it takes a stored ad. Results reach the subclass on the main thread.
 */
public abstract class BaseMadsLoader {
    private static final String TAG = "Mads.BaseLoader";

    /**
     * How long a loaded ad may be shown.
     */
    private static final long AD_LIFETIME = 60 * 60 * 1000L;

    protected final Context mContext;
    protected final AdInfo mAdInfo;

    /**
     * The loaded ad; null until a load succeeds.
     */
    protected san.cr.MadsAd mLoadedAd;

    private long mLoadedTime;

    public BaseMadsLoader(Context context, AdInfo adInfo) {
        mContext = context;
        mAdInfo = adInfo;
    }

    /**
     * Requests ads in the background; the outcome arrives through onAdLoaded() or onAdLoadFailed(AdError).
     */
    public void load() {
        final String spotId = mAdInfo.getSpotId();
        san.cl.SanLog.debug(TAG, "#load spotId = " + spotId);
        // execute() runs on a worker. callBack(Exception) then receives any exception it threw.
        // The 4 is passed to TaskHelper as given.
        TaskHelper.getInstance().run(new Task("mads_load") {
            private List<san.cr.MadsAd> ads;
            private AdError requestError;

            @Override
            public void execute() throws Exception {
                // onFailed may set requestError while loadAd returns null. A null response leaves
                // ads null, which onAdsResult treats like an answer without ads.
                String response = new AdRequest.Builder(mContext, spotId).build().loadAd(new san.cr.AdRequestCallback() {
                    @Override
                    public void onResponse(String message) {
                    }

                    @Override
                    public void onFailed(String first, String second) {
                        requestError = AdError.UNKNOWN_ERROR.setErrorMessage(first + ": " + second);
                    }
                });
                if (response != null) {
                    // A JSONException from parsing leaves execute() and arrives in callBack as e.
                    ads = parseAds(response, spotId);
                }
            }

            @Override
            public void callBack(Exception e) {
                if (e != null) {
                    // An exception replaces any error that onFailed recorded.
                    requestError = AdError.UNKNOWN_ERROR.setErrorMessage(e.getMessage());
                }
                onAdsResult(spotId, ads, requestError);
            }
        }, 4);
    }

    private void onAdsResult(String spotId, List<san.cr.MadsAd> ads, AdError requestError) {
        san.cr.MadsAd ad = null;
        if (ads != null && !ads.isEmpty()) {
            ad = ads.get(0);
            // The rest of the answer is stored even when this loader never takes stored ads. For
            // an answer with a single ad, the sublist is empty.
            san.ce.StoredAdStore.getInstance().storeAds(spotId, ads.subList(1, ads.size()));
        } else if (canUseStoredAd()) {
            // This is only reached when the answer had no ad, so an ad from the server always wins
            // over a stored one.
            ad = san.ce.StoredAdStore.getInstance().takeAd(spotId);
        }

        if (ad == null) {
            // Without a request error, getting no ad counts as NO_FILL. That includes the case
            // where the store had nothing either.
            AdError error = requestError != null ? requestError : AdError.NO_FILL;
            san.cl.SanLog.debug(TAG, "#onAdsResult no ad, spotId = " + spotId + ", error = " + error);
            onAdLoadFailed(error);
            return;
        }
        mLoadedAd = ad;
        // The clock for isExpired starts before the subclass hears of the ad.
        mLoadedTime = System.currentTimeMillis();
        san.cl.SanLog.debug(TAG, "#onAdsResult ad_id = " + ad.getAdId() + ", spotId = " + spotId);
        onAdLoaded();
    }

    /**
     * The ads of the answer's placement entries for the spot ("placements[].ads[]"); an entry
     * without "pos_id" counts as the spot's.
     */
    private static List<san.cr.MadsAd> parseAds(String response, String spotId) throws JSONException {
        List<san.cr.MadsAd> ads = new ArrayList<>();
        JSONArray placements = new JSONObject(response).optJSONArray("placements");
        if (placements == null) {
            return ads;
        }
        for (int i = 0; i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            // optString falls back to spotId, so an entry without "pos_id" matches. Any other
            // value skips the entry.
            if (placement == null || !spotId.equals(placement.optString("pos_id", spotId))) {
                continue;
            }
            JSONArray adArray = placement.optJSONArray("ads");
            if (adArray == null) {
                continue;
            }
            for (int j = 0; j < adArray.length(); j++) {
                JSONObject adJson = adArray.optJSONObject(j);
                if (adJson == null) {
                    continue;
                }
                san.cr.MadsAd ad = new san.cr.MadsAd(adJson);
                // Each ad is tagged with the requested spot, whichever entry it came from.
                ad.setPlacementId(spotId);
                ads.add(ad);
            }
        }
        return ads;
    }

    /**
     * The loaded ad; null before a load succeeds and after destroy.
     */
    public san.cr.MadsAd getLoadedAd() {
        return mLoadedAd;
    }

    /**
     * Whether the loaded ad has outlived its lifetime; false while there is no ad.
     */
    public boolean isExpired() {
        // 60 * 60 * 1000 = 3,600,000 ms, so an ad counts as expired one hour after onAdsResult
        // accepted it.
        return mLoadedAd != null && System.currentTimeMillis() - mLoadedTime > AD_LIFETIME;
    }

    public void destroy() {
        // Only the ad is cleared. mLoadedTime stays, but isExpired is false while there is no ad.
        mLoadedAd = null;
    }

    /**
     * Whether a load that gets no ad from the server may take a stored ad of the spot.
     */
    protected abstract boolean canUseStoredAd();

    /**
     * The load succeeded; the ad is in valueOf.
     */
    protected abstract void onAdLoaded();

    /**
     * The load failed.
     */
    protected abstract void onAdLoadFailed(AdError error);
}
