package com.brivatix.mads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.brivatix.ads.AdError;

/**
 * A plain frame layout holding a banner, plus the callback interface MadsBannerAd hands to its
 * loader to hear of load, failure, click and impression.
 */
public class MadsBannerView extends FrameLayout {
    public MadsBannerView(@NonNull Context context) {
        super(context);
    }

    public interface Listener {
        void onAdLoaded(MadsBannerView view);
        void onAdFailed(MadsBannerView view, AdError error);
        void onAdClicked(MadsBannerView view);
        void onImpression(MadsBannerView view);
    }
}
