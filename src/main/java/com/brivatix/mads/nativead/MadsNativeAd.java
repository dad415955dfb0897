package com.brivatix.mads.nativead;

import android.content.Context;

import com.brivatix.ads.AdFormat;
import com.brivatix.ads.base.AdWrapper;
import com.brivatix.mads.base.BaseMadsAd;

/**
 * Native ad: loads through a NativeLoader and hands the loaded ad data to the host, which lays it
 * out itself.
 */
public class MadsNativeAd extends BaseMadsAd {
    private static final String TAG = "Mads.NativeAd";

    private NativeLoader mNativeLoader;
    private san.cr.MadsAd mAdData;

    public MadsNativeAd(Context context, String placementId) {
        super(context, placementId, null);
    }

    @Override
    public void innerLoad() {
        super.innerLoad();

        // The loader is made once and reused. Each load only replaces its listener.
        if (mNativeLoader == null) {
            mNativeLoader = new NativeLoader(mContext, getAdInfo());
        }
        mNativeLoader.setListener(new NativeLoadListener() {
            @Override
            public void onNativeLoaded(san.cr.MadsAd adData) {
                // The ad is set before onAdLoaded, so isAdReady is already true when the host
                // hears of the load.
                mAdData = adData;
                onAdLoaded(new AdWrapper(getAdInfo(), MadsNativeAd.this));
                san.cl.SanLog.info(TAG, "#onNativeLoaded, pid = " + getPlacementId());
            }

            @Override
            public void onNativeFailed(com.brivatix.ads.AdError error) {
                onAdLoadError(error);
                san.cl.SanLog.info(TAG, "#onNativeFailed, pid = " + getPlacementId());
            }
        });
        mNativeLoader.load();
    }

    @Override
    public AdFormat getAdFormat() {
        return AdFormat.NATIVE;
    }

    @Override
    public boolean isAdReady() {
        // mAdData is only set through a load, which also created mNativeLoader, so the loader is
        // not null here. A failed later load keeps the earlier ad.
        return mAdData != null && !mNativeLoader.isExpired();
    }

    @Override
    public san.cr.MadsAd getAdData() {
        return mAdData;
    }
}
