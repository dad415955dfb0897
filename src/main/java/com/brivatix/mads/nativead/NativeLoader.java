/*
 * Turns the base loader's outcomes into native-ad listener callbacks: loaded web creatives are
 * reported as failures, other loaded ads are delivered, and load errors are forwarded unchanged.
 * With no listener set, each result is dropped and never replayed.
 */
package com.brivatix.mads.nativead;

import android.content.Context;

import com.brivatix.ads.AdInfo;
import com.brivatix.mads.base.BaseMadsLoader;

import san.cr.CreativeTypes;

public class NativeLoader extends BaseMadsLoader {
    private NativeLoadListener listener;

    public NativeLoader(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    public void setListener(NativeLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canUseStoredAd() {
        return true;
    }

    @Override
    public void onAdLoaded() {
        san.cl.SanLog.debug("Mads.NativeLoader", "#onAdLoaded");
        // Web creatives become UN_SUPPORT_TYPE_ERROR, so onNativeLoaded only ever receives non-web
        // ads.
        if (CreativeTypes.isWebAd(mLoadedAd)) {
            if (listener != null) {
                listener.onNativeFailed(com.brivatix.ads.AdError.UN_SUPPORT_TYPE_ERROR);
            }
        } else {
            if (listener != null) {
                listener.onNativeLoaded(mLoadedAd);
            }
        }
    }

    @Override
    public void onAdLoadFailed(com.brivatix.ads.AdError error) {
        san.cl.SanLog.debug("Mads.NativeLoader", "#onAdLoadError:" + error.getErrorMessage());
        if (listener != null) {
            listener.onNativeFailed(error);
        }
    }
}
