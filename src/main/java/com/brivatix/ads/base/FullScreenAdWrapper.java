/*
 * Shows an IFullScreenAd after clearing its completion flag, so the close callback reflects only
 * this showing, then records the impression.
 */
package com.brivatix.ads.base;

import com.brivatix.ads.AdInfo;

public class FullScreenAdWrapper extends AdWrapper {
    public FullScreenAdWrapper(AdInfo adInfo, SANBaseAd ad) {
        super(adInfo, ad);
    }


    public void show() {
        if (sanAd instanceof IFullScreenAd) {
            sanAd.resetFullAdHasComplete();
            ((IFullScreenAd) sanAd).show();
            onImpression();
        }
        impressed = true;
    }
}
