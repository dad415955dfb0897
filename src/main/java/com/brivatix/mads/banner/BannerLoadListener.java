/*
 * Callbacks reporting a banner view loaded, a load error, or expiry.
 */
package com.brivatix.mads.banner;

import android.view.View;

import com.brivatix.ads.AdError;

public interface BannerLoadListener {
    void onLoaded(View view);

    void onError(AdError error);

    void onExpired();
}
