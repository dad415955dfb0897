package com.brivatix.mads.nativead;

/**
 * Outcome of a NativeLoader load: the loaded ad or the error.
 */
public interface NativeLoadListener {

    void AdError(san.cr.MadsAd adData);

    void AdError(com.brivatix.ads.AdError error);
}
