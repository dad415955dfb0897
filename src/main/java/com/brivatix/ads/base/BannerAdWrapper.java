/*
 * Hands out the size and view of a banner ad that implements IBannerAd, and treats a returned view
 * as the impression.
 */
package com.brivatix.ads.base;

import android.view.View;

import com.brivatix.ads.AdInfo;
import com.brivatix.ads.AdSize;

public class BannerAdWrapper extends AdWrapper {
    public BannerAdWrapper(AdInfo adInfo, SANBaseAd sanBaseAd) {
        super(adInfo, sanBaseAd);
    }


    public AdSize getAdSize() {
        if (sanAd instanceof IBannerAd) {
            return ((IBannerAd) sanAd).getAdSize();
        }
        return null;
    }

    public View getAdView() {
        View adView = null;
        if (sanAd instanceof IBannerAd) {
            adView = ((IBannerAd) sanAd).getAdView();
        }
        if (null != adView) {
            onImpression();
        }
        // Set even when no view came back, so isValid() is false after any call; each call that
        // returns a view records another show.
        impressed = true;
        return adView;
    }
}
