package com.brivatix.ads;

import android.content.Context;

import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.core.SANAd;
import com.brivatix.mads.base.BaseMadsAd;

/**
 * Native ad of one placement: call load(), then read the data with getAdData().
 */
public class NativeAd extends SANAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId, null);
    }

    @Override
    protected AdFormat getAdFormat() {
        return AdFormat.NATIVE;
    }

    /**
     * The loaded native ad's data, or null before a native ad is loaded.
     */
    public san.cr.MadsAd getAdData() {
        AdWrapper wrapper = AdError();
        // Only wrappers whose ad is a BaseMadsAd carry data. Any other ad gives null.
        return wrapper != null && wrapper.getSanAd() instanceof BaseMadsAd ? ((BaseMadsAd) wrapper.getSanAd()).getAdData() : null;
    }
}
