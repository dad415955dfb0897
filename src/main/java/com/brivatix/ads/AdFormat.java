package com.brivatix.ads;

import java.util.Locale;

/**
 * Ad types; getName gives the lowercase constant name used in config keys and loader names.
 */
public enum AdFormat {
    BANNER,
    NATIVE,
    INTERSTITIAL,
    REWARDED_AD,
    REWARDED_INTERSTITIAL;

    /**
     * Locale.US keeps "REWARDED_AD" as "rewarded_ad" under any default locale.
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
