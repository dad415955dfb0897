package com.brivatix.ads;

import android.content.Context;

/**
 * Interstitial of one placement. It differs from FullScreenAd only in its format.
 */
public class InterstitialAd extends FullScreenAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected AdFormat getAdFormat() {
        return AdFormat.INTERSTITIAL;
    }
}
