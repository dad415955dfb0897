package com.brivatix.mads.banner;

import android.view.View;

import com.brivatix.ads.AdError;

/**
 * What a banner renderer reports about the creative it draws into the banner view.
 */
public interface BannerRenderListener {

    /**
     * The creative is in place; view is the creative's own view inside the banner view.
     */
    void onRendered(View view);

    /**
     * Sent instead of onRendered; the banner loader treats it as a load failure.
     */
    void onRenderFailed(AdError error);

    /**
     * The creative was clicked.
     */
    void onClicked();
}
