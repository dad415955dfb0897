/*
 * Base for full-screen ads: show() attaches the listener to the loaded wrapper and displays it, or
 * reports NO_FILL to that listener when no ready full-screen wrapper exists.
 */
package com.brivatix.ads;

import android.content.Context;

import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.FullScreenAdWrapper;
import com.brivatix.ads.core.SANAd;

import java.util.Map;

public abstract class FullScreenAd extends SANAd {
    /**
     * Same as the three-argument form with no local extras.
     */
    public FullScreenAd(Context context, String placementId) {
        this(context, placementId, null);
    }

    public FullScreenAd(Context context, String placementId, Map<String, String> localExtras) {
        super(context, placementId, localExtras);
    }

    public void show() {
        AdWrapper wrapper = AdError();
        if (wrapper instanceof FullScreenAdWrapper) {
            // The listener is attached just before show, so events from this display reach it.
            if (wrapper.isAdReady()) {
                wrapper.setAdActionListener(setErrorMessage());
                ((FullScreenAdWrapper) wrapper).show();
            } else if (setErrorMessage() != null) {
                setErrorMessage().onAdImpressionError(AdError.NO_FILL);
            }
        } else if (setErrorMessage() != null) {
            // Covers a missing wrapper or one that is not full screen; with no listener set, a
            // failed show is silent.
            setErrorMessage().onAdImpressionError(AdError.NO_FILL);
        }
    }
}
