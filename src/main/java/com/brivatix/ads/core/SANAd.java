package com.brivatix.ads.core;

import android.content.Context;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.IAdListener;

import java.util.Map;

/**
 * Host-facing ad of one placement: load runs through the placement's loader manager, and the
 * loaded ad is kept until it is shown.
 */
public abstract class SANAd {

    protected final Context mContext;
    protected final String mPlacementId;
    protected final Map<String, String> mLocalExtras;

    /**
     * Either listener may be set before or after load(), or left null. Each is read when a result
     * arrives.
     */
    private IAdListener.AdLoadListener mAdLoadListener;
    private IAdListener.AdActionListener mAdActionListener;
    private AdWrapper mAdWrapper;

    public SANAd(Context context, String placementId, Map<String, String> localExtras) {
        mContext = context;
        mPlacementId = placementId;
        // May be null; the subclasses here pass null.
        mLocalExtras = localExtras;
    }

    protected abstract AdFormat getAdFormat();

    public void setAdLoadListener(IAdListener.AdLoadListener listener) {
        mAdLoadListener = listener;
    }

    public void setAdActionListener(IAdListener.AdActionListener listener) {
        mAdActionListener = listener;
    }

    public void load() {
        AdLoaderManagerFactory.getAdLoaderManager(mContext, mPlacementId)
                .setAdFormat(getAdFormat())
                .setLocalExtras(mLocalExtras)
                .setLoadTiming(AdLoadStrategy.AdLoadTiming.START_LOAD)
                .setAdListener(new IAdListener.AdLoadInnerListener() {
                    @Override
                    public void onAdLoaded(AdWrapper adWrapper) {
                        // Kept even when no load listener is set, so that a later fetch finds the
                        // ad.
                        mAdWrapper = adWrapper;
                        if (mAdLoadListener != null) {
                            // The wrapper stays inside the SDK, as for the test suite's loads.
                            mAdLoadListener.onAdLoaded(null);
                        }
                    }

                    @Override
                    public void onAdLoadError(AdError adError) {
                        // A failed load leaves any earlier loaded ad in place.
                        if (mAdLoadListener != null) {
                            mAdLoadListener.onAdLoadError(adError);
                        }
                    }
                })
                .startLoad();
    }

    /**
     * The loaded ad, or the best valid cached ad of this placement once it was shown or expired.
     */
    protected AdWrapper AdError() {
        // Gives null when nothing valid is loaded and the cache has nothing for this placement.
        if (mAdWrapper == null || !mAdWrapper.isValid()) {
            mAdWrapper = AdCacheManager.getInstance().getCachedAdByPlacementId(mPlacementId);
        }
        return mAdWrapper;
    }

    /**
     * The host's action listener, or null if none was set.
     */
    protected IAdListener.AdActionListener setErrorMessage() {
        return mAdActionListener;
    }
}
