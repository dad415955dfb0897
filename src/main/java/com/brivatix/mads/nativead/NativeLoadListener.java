package com.brivatix.mads.nativead;

/**
 * Outcome of a NativeLoader load: the loaded ad or the error.
 */
public interface NativeLoadListener {

    /**
     * This is called with the ad the load kept as its loaded ad.
     */
    void onNativeLoaded(san.cr.MadsAd adData);

    void onNativeFailed(com.brivatix.ads.AdError error);
}
