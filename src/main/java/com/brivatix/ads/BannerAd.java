package com.brivatix.ads;

import android.content.Context;
import android.view.View;

import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.BannerAdWrapper;
import com.brivatix.ads.core.SANAd;

/**
 * Banner of one placement: call load(), then take the view with getAdView().
 */
public class BannerAd extends SANAd {
    public BannerAd(Context context, String placementId) {
        super(context, placementId, null);
    }

    @Override
    protected AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    /**
     * The loaded banner's view, or null before a banner is loaded; fetching it counts the impression.
     */
    public View getAdView() {
        // A null wrapper, or one that is not a BannerAdWrapper, gives null.
        AdWrapper wrapper = AdError();
        if (!(wrapper instanceof BannerAdWrapper)) {
            return null;
        }
        // The host's action listener is attached when the view is fetched, so set it before
        // calling.
        wrapper.setAdActionListener(setErrorMessage());
        return ((BannerAdWrapper) wrapper).getAdView();
    }
}
