package com.brivatix.mads.interstitial;

import android.content.Context;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.base.FullScreenAdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.base.IFullScreenAd;
import com.brivatix.mads.base.BaseMadsAd;
import com.brivatix.mads.rewarded.RewardedLoader;

import java.util.Collections;

import san.ch.FullScreenListener;
import san.cl.SanLog;

/**
 * Interstitial mads ad: loaded and shown full screen like the rewarded ad, through a
 * RewardedLoader set to the interstitial format, so it earns no reward.
 */
public class MadsInterstitialAd extends BaseMadsAd implements IFullScreenAd {
    private static final String TAG = "Mads.InterstitialAd";
    private RewardedLoader mLoader;

    public MadsInterstitialAd(Context context, String pid) {
        super(context, pid, null);
    }

    @Override
    public void innerLoad() {
        super.innerLoad();

        // The loader is made once and kept across loads. Only its listener is replaced on each
        // load.
        if (mLoader == null) {
            mLoader = new RewardedLoader(mContext, getAdInfo());
            mLoader.setAdFormat(AdFormat.INTERSTITIAL);
        }
        // show() hands the listener set at that moment to the activity, so the events of a show go
        // to the listener of the latest load.
        mLoader.setLoadListener(new FullScreenListener() {
            @Override
            public void onLoaded() {
                SanLog.debug(TAG, "#onInterstitialLoaded");
                // The wrapper hands this ad to the host as a full-screen ad.
                onAdLoaded(new FullScreenAdWrapper(getAdInfo(), MadsInterstitialAd.this));
            }

            @Override
            public void onError(AdError adError) {
                SanLog.debug(TAG, "#onInterstitialFailed, error:" + adError.getErrorMessage());
                onAdLoadError(adError);
            }

            @Override
            public void onShow() {
                SanLog.debug(TAG, "#onInterstitialShown");
                notifyAdAction(IAdListener.AdAction.AD_ACTION_IMPRESSION);
            }

            @Override
            public void onShowError(AdError adError) {
                SanLog.debug(TAG, "#onInterstitialShowError:" + adError.getErrorMessage());
                notifyAdAction(IAdListener.AdAction.AD_ACTION_IMPRESSION_ERROR, Collections.singletonMap("adError", adError));
            }

            @Override
            public void onClick() {
                SanLog.debug(TAG, "#onInterstitialClicked");
                notifyAdAction(IAdListener.AdAction.AD_ACTION_CLICKED);
            }

            @Override
            public void onClose() {
                SanLog.debug(TAG, "#onInterstitialClosed");
                notifyAdAction(IAdListener.AdAction.AD_ACTION_CLOSED);
            }

            // Interstitials earn no reward, so this event is ignored.
            @Override
            public void onReward() {
            }
        });
        mLoader.load();
        SanLog.debug(TAG, "#innerLoad()");
    }

    @Override
    public AdFormat getAdFormat() {
        return AdFormat.INTERSTITIAL;
    }

    @Override
    public boolean isAdReady() {
        // This is false before the first innerLoad, and after the loaded ad has been shown or has
        // expired.
        return mLoader != null && mLoader.isReady();
    }

    @Override
    public void show() {
        SanLog.debug(TAG, "#show() isAdReady = " + isAdReady() + ", mSpotId = " + mSpotId);
        // Showing an ad that isn't ready does nothing and reports no error.
        if (isAdReady()) {
            mLoader.show();
        }
    }

    @Override
    public san.cr.MadsAd getAdData() {
        return mLoader != null ? mLoader.getAdData() : null;
    }

    @Override
    public void destroy() {
        // Only the loader's ad is dropped. The loader stays for a later innerLoad.
        if (mLoader != null) {
            mLoader.destroy();
        }
    }
}
