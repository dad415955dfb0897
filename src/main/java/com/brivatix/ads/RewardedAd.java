package com.brivatix.ads;

import android.content.Context;

/**
 * Rewarded ad of one placement. It differs from FullScreenAd only in its format.
 */
public class RewardedAd extends FullScreenAd {
    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected AdFormat getAdFormat() {
        return AdFormat.REWARDED_AD;
    }
}
