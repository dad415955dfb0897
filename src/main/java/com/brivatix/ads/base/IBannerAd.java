/*
 * Implemented by banner ads so BannerAdWrapper can read their size and view.
 */
package com.brivatix.ads.base;

import android.view.View;

import com.brivatix.ads.AdSize;

public interface IBannerAd {

    public AdSize getAdSize();

    public View getAdView();
}
