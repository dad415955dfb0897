package com.brivatix.mads.rewarded;

import android.content.Context;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.AdInfo;
import com.brivatix.mads.base.BaseMadsLoader;

import san.ch.AdViewFactory;
import san.ch.FullScreenActivity;
import san.ch.FullScreenListener;

/**
 * Loads a full-screen mads ad and shows it in FullScreenActivity. Rewarded by default; the
 * interstitial ad sets its own format. An ad is shown at most once.
 */
public class RewardedLoader extends BaseMadsLoader {
    private static final String TAG = "Mads.RewardedLoader";

    private FullScreenListener mLoadListener;
    private AdFormat mAdFormat = AdFormat.REWARDED_AD;
    private boolean mShown;

    public RewardedLoader(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    public void setLoadListener(FullScreenListener listener) {
        mLoadListener = listener;
    }

    public void setAdFormat(AdFormat adFormat) {
        mAdFormat = adFormat;
    }

    @Override
    protected boolean canUseStoredAd() {
        // A full-screen load whose answer has no ad falls back to a stored ad of the spot.
        return true;
    }

    /**
     * Only creative types that a full-screen template can show count as loaded.
     */
    @Override
    protected void onAdLoaded() {
        san.cr.Creative creative = mLoadedAd.getCreative();
        // A view is built only to learn whether a template exists for the creative's type. The
        // view is not kept.
        if (creative == null || AdViewFactory.getInstance().createView(creative.AdError()) == null) {
            onAdLoadFailed(AdError.UN_SUPPORT_TYPE_ERROR);
            return;
        }
        san.cl.SanLog.debug(TAG, "#onAdLoaded ad_id = " + mLoadedAd.getAdId());
        // This clears the flag of an earlier show, so a freshly loaded ad can be shown.
        mShown = false;
        if (mLoadListener != null) {
            mLoadListener.onLoaded();
        }
    }

    @Override
    protected void onAdLoadFailed(AdError error) {
        san.cl.SanLog.debug(TAG, "#onAdLoadError:" + error.getErrorMessage());
        if (mLoadListener != null) {
            mLoadListener.onError(error);
        }
    }

    /**
     * A loaded ad that has not expired and has not been shown yet.
     */
    public boolean isReady() {
        return mLoadedAd != null && !isExpired() && !mShown;
    }

    /**
     * Opens the ad's activity; the listener then gets its show, click, reward and close events.
     */
    public void show() {
        if (!isReady()) {
            return;
        }
        // The flag is set before the activity starts, so a second show call in between does
        // nothing.
        mShown = true;
        // The activity reports to the listener set at this moment, not to one set later.
        FullScreenActivity.start(mContext, mLoadedAd, mAdFormat, mLoadListener);
    }

    public san.cr.MadsAd getAdData() {
        return getLoadedAd();
    }
}
