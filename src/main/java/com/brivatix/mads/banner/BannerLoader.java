package com.brivatix.mads.banner;

import android.content.Context;
import android.view.View;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.AdSize;
import com.brivatix.mads.base.BaseMadsLoader;

/**
 * Loads a banner ad and draws it into a MadsBannerView with the renderer of its creative type.
 * The view is reported loaded once the creative is in place, and shown (an impression) the first
 * time it is attached to a window.
 */
public class BannerLoader extends BaseMadsLoader {
    private static final String TAG = "Mads.BannerLoader";

    /**
     * BANNER unless setSize is called before the ad loads.
     */
    private AdSize mAdSize = AdSize.BANNER;
    private MadsBannerView.Listener mListener;
    private MadsBannerView mBannerView;

    /**
     * The renderer keeps only a weak reference to its callback, so the loader holds it.
     */
    private final BannerRenderListener mBannerCallback = new BannerRenderListener() {
        @Override
        public void onRendered(View view) {
            san.cl.SanLog.debug(TAG, "#onBannerRendered");
            if (mListener != null) {
                // The rendered view argument is not used, and listeners always get the banner
                // view.
                mListener.onAdLoaded(mBannerView);
            }
        }

        @Override
        public void onRenderFailed(AdError error) {
            BannerLoader.this.onAdLoadFailed(error);
        }

        @Override
        public void onClicked() {
            if (mListener != null) {
                mListener.onAdClicked(mBannerView);
            }
        }
    };

    public BannerLoader(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    public void setSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setListener(MadsBannerView.Listener listener) {
        mListener = listener;
    }

    @Override
    protected boolean canUseStoredAd() {
        return true;
    }

    @Override
    protected void onAdLoaded() {
        san.cr.Creative creative = mLoadedAd.getCreative();
        // A missing creative and an unsupported creative type both end as UN_SUPPORT_TYPE_ERROR.
        san.br.BaseBanner banner = creative == null ? null
                : san.br.BannerFactory.getInstance().createBanner(creative.AdError());
        if (banner == null) {
            onAdLoadFailed(AdError.UN_SUPPORT_TYPE_ERROR);
            return;
        }

        final MadsBannerView bannerView = new MadsBannerView(mContext);
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Kept per view, so detaching and attaching again never reports a second impression.
            private boolean impressed;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (impressed) {
                    return;
                }
                impressed = true;
                if (mListener != null) {
                    mListener.onImpression(bannerView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Set before rendering starts, so callbacks fired during loadBanner already see this view.
        mBannerView = bannerView;
        banner.loadBanner(mContext, mAdSize, bannerView, mLoadedAd, mBannerCallback);
    }

    @Override
    protected void onAdLoadFailed(AdError error) {
        san.cl.SanLog.debug(TAG, "#onBannerFailed:" + error.getErrorMessage());
        if (mListener != null) {
            // mBannerView may be null here, such as after destroy or when no view was created yet.
            mListener.onAdFailed(mBannerView, error);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mBannerView != null) {
            // Later callbacks then report a null view.
            mBannerView.removeAllViews();
            mBannerView = null;
        }
    }
}
