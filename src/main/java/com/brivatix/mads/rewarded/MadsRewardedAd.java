/*
 * Adapts a rewarded-video loader to the base ad interfaces: innerLoad builds the loader once,
 * attaches a listener that turns each loader callback into a log line plus an ad-level
 * notification, then starts loading. Readiness, showing, ad data and teardown all delegate to that
 * loader; before innerLoad has created it, isAdReady is false, show does nothing, getAdData
 * returns null and destroy is a no-op.
 */
package com.brivatix.mads.rewarded;

import android.content.Context;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.base.FullScreenAdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.base.IFullScreenAd;
import com.brivatix.mads.base.BaseMadsAd;

import java.util.Collections;

import san.ch.FullScreenListener;
import san.cl.SanLog;
import san.cr.MadsAd;

public class MadsRewardedAd extends BaseMadsAd implements IFullScreenAd {
    private static final String TAG = "Mads.RewardedAd";
    private RewardedLoader mRewardedLoader;

    public MadsRewardedAd(Context context, String pid) {
        super(context, pid, null);
    }

    @Override
    public void innerLoad() {
        super.innerLoad();

        // The loader is built only on the first load and reused afterwards; each later innerLoad
        // keeps the same instance but sets a fresh listener on it.
        if (mRewardedLoader == null) {
            mRewardedLoader = new RewardedLoader(mContext, getAdInfo());
        }
        mRewardedLoader.setLoadListener(new FullScreenListener() {
            @Override
            public void onLoaded() {
                SanLog.debug(TAG, "#onRewardedVideoAdLoaded");
                // A successful load reports a wrapper holding this object together with its ad
                // info.
                onAdLoaded(new FullScreenAdWrapper(getAdInfo(), MadsRewardedAd.this));
            }

            @Override
            public void onError(AdError adError) {
                SanLog.debug(TAG, "#onRewardedVideoAdFailed ,error:" + adError.getErrorMessage());
                onAdLoadError(adError);
            }

            @Override
            public void onShow() {
                SanLog.debug(TAG, "#onRewardedVideoAdShown");
                notifyAdAction(IAdListener.AdAction.AD_ACTION_IMPRESSION);
            }

            @Override
            public void onShowError(AdError adError) {
                SanLog.debug(TAG, "#onRewardedVideoAdShowError:" + adError.getErrorMessage());
                // Unlike the other show events, the failure details travel as a one-entry map
                // under the key adError.
                notifyAdAction(IAdListener.AdAction.AD_ACTION_IMPRESSION_ERROR, Collections.singletonMap("adError", adError));
            }

            @Override
            public void onClick() {
                SanLog.debug(TAG, "#onRewardedVideoAdClicked");
                notifyAdAction(IAdListener.AdAction.AD_ACTION_CLICKED);
            }

            @Override
            public void onClose() {
                SanLog.debug(TAG, "#onRewardedVideoAdClose");
                notifyAdAction(IAdListener.AdAction.AD_ACTION_CLOSED);
            }

            @Override
            public void onReward() {
                SanLog.debug(TAG, "#onUserEarnedReward");
                // Earning the reward is reported as the complete action; there is no separate
                // reward action here.
                notifyAdAction(IAdListener.AdAction.AD_ACTION_COMPLETE);
            }
        });
        // The listener is attached before load() is called, so callbacks from this load reach it.
        mRewardedLoader.load();
        SanLog.debug(TAG, "#innerLoad()");
    }

    @Override
    public AdFormat getAdFormat() {
        return AdFormat.REWARDED_AD;
    }

    @Override
    public boolean isAdReady() {
        return mRewardedLoader != null && mRewardedLoader.isReady();
    }

    @Override
    public void show() {
        SanLog.debug(TAG, "#show() isAdReady = " + isAdReady() + ", mSpotId = " + mSpotId);
        // When the ad is not ready, show() silently does nothing and fires no callback.
        if (isAdReady()) {
            mRewardedLoader.show();
        }
    }

    @Override
    public MadsAd getAdData() {
        return mRewardedLoader != null ? mRewardedLoader.getAdData() : null;
    }

    @Override
    public void destroy() {
        if (mRewardedLoader != null) {
            mRewardedLoader.destroy();
        }
    }
}
