/*
 * Adapts a banner loader to the shared ad base class: innerLoad creates or reuses the loader,
 * gives it the size and a view listener, then starts loading. The listener keeps the loaded view
 * and passes load, error, click and impression events on to the base. isAdReady, getAdView and
 * getAdData read the state a load leaves behind, and onDestroy drops the view and releases the
 * loader.
 */
package com.brivatix.mads.banner;

import android.content.Context;
import android.view.View;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.AdSize;
import com.brivatix.ads.base.BannerAdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.base.IBannerAd;
import com.brivatix.mads.base.BaseMadsAd;

import san.cl.SanLog;

public class MadsBannerAd extends BaseMadsAd implements IBannerAd {
    private static final String TAG = "Mads.BannerAd";

    protected BannerLoader mBannerLoader;
    private MadsBannerView mAdView;
    /**
     * Defaults to the standard banner size; innerLoad replaces it whenever the ad info carries its
     * own size.
     */
    private AdSize mAdSize = AdSize.BANNER;

    public MadsBannerAd(Context context, String placementId) {
        super(context, placementId, null);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    @Override
    public void innerLoad() {
        super.innerLoad();

        // A size in the ad info beats one given through setAdSize, because it is applied just
        // before the loader receives the size.
        if (getAdInfo().getAdSize() != null) {
            setAdSize(getAdInfo().getAdSize());
        }

        // The loader is created once and reused by later loads, with size and listener set again
        // on each call.
        if (mBannerLoader == null) {
            mBannerLoader = new BannerLoader(mContext, getAdInfo());
        }
        mBannerLoader.setSize(mAdSize);
        mBannerLoader.setListener(new MadsBannerView.Listener() {
            @Override
            public void onAdLoaded(MadsBannerView bannerView) {
                // The view is stored before the base hears of the load, so code reacting to it
                // already finds the view through getAdView and isAdReady.
                mAdView = bannerView;
                MadsBannerAd.this.onAdLoaded(new BannerAdWrapper(getAdInfo(), MadsBannerAd.this));
                SanLog.info(TAG, "#onBannerLoaded, pid = " + getPlacementId());
            }

            @Override
            public void onAdFailed(MadsBannerView bannerView, AdError bannerError) {
                onAdLoadError(bannerError);
                SanLog.info(TAG, "#onBannerFailed, pid = " + getPlacementId());
            }

            @Override
            public void onAdClicked(MadsBannerView bannerView) {
                notifyAdAction(IAdListener.AdAction.AD_ACTION_CLICKED);
                SanLog.info(TAG, "#onBannerClicked, pid = " + getPlacementId());
            }

            @Override
            public void onImpression(MadsBannerView bannerView) {
                notifyAdAction(IAdListener.AdAction.AD_ACTION_IMPRESSION);
                // Show tracking URLs and ad data come from the loader's loaded ad via getAdData.
                san.bg.AttributionManager.getInstance().reportShow(getAdData().getShowTrackUrls(), getAdData(), null);
                SanLog.info(TAG, "#onImpression, pid = " + getPlacementId());
            }
        });
        mBannerLoader.load();

        SanLog.debug(TAG, "#innerLoad() size = " + mAdSize.getWidth() + ":" + mAdSize.getHeight());
    }

    @Override
    public AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    @Override
    public AdSize getAdSize() {
        return mAdSize;
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    public void onDestroy() {
        // With the view cleared, isAdReady and getAdView report no ad afterwards.
        mAdView = null;
        // Destroy before any load leaves no loader to release.
        if (mBannerLoader != null) {
            mBannerLoader.destroy();
        }
    }

    @Override
    public boolean isAdReady() {
        // Before innerLoad has created the loader there is no ad, and the view check below says so.
        if (mBannerLoader != null && mBannerLoader.isExpired()) {
            SanLog.error(TAG, "This Ad is Expired.");
            return false;
        }

        SanLog.info(TAG, "#isAdReady:" + (mAdView != null) + ", mSpotId = " + mSpotId);
        return mAdView != null;
    }

    @Override
    public san.cr.MadsAd getAdData() {
        // Null until innerLoad has created the loader.
        return mBannerLoader != null ? mBannerLoader.getLoadedAd() : null;
    }
}
