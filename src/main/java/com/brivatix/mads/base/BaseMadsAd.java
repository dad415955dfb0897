package com.brivatix.mads.base;

import android.content.Context;

import com.brivatix.ads.base.SANBaseAd;

import java.util.Map;

/**
 * Base of the mads ads (banner, native, interstitial, rewarded): ads of the SDK's own server,
 * loaded through the mads loaders.
 */
public abstract class BaseMadsAd extends SANBaseAd {
    private static final String TAG = "Mads.BaseAd";

    protected Context mContext;

    /**
     * The context is kept for subclasses, which build their loaders from it in innerLoad.
     */
    public BaseMadsAd(Context context, String placementId, Map<String, Object> localExtras) {
        super(context, placementId, localExtras);
        mContext = context;
    }

    @Override
    public void innerLoad() {
        // This only logs. Each subclass calls it first and then creates and starts its own loader.
        san.cl.SanLog.debug(TAG, "#innerLoad pid = " + getPlacementId() + ", spotId = " + mSpotId);
    }

    @Override
    public String getNetworkId() {
        return "mads";
    }

    /**
     * The id of the loaded ad; "" before a load.
     */
    @Override
    public String getTrackKey() {
        san.cr.MadsAd adData = getAdData();
        return adData == null ? "" : adData.getAdId();
    }

    /**
     * Whether the loaded ad was taken from the stored ads rather than from a server answer.
     */
    public boolean isFromDB() {
        san.cr.MadsAd adData = getAdData();
        // This is false before a load, because there is no ad to look up.
        return adData != null && san.ce.StoredAdStore.getInstance().isTaken(adData);
    }

    /**
     * The loaded ad; null before a load.
     */
    public abstract san.cr.MadsAd getAdData();
}
