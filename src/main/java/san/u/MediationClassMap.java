/*
 * Maps a network name joined to an ad format name onto the fully qualified name of the class that
 * loads that format for that network. Every put lower-cases its key, and getClassName lower-cases
 * its joined key the same way, so "AdMob", "admob" and "ADMOB" all reach one entry. The static
 * block fills in the defaults when the class initialises, register can add or replace entries
 * later, and getClassName returns null for any pair that has no entry.
 */
package san.u;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brivatix.ads.AdFormat;
import com.brivatix.mads.banner.MadsBannerAd;
import com.brivatix.mads.interstitial.MadsInterstitialAd;
import com.brivatix.mads.nativead.MadsNativeAd;
import com.brivatix.mads.rewarded.MadsRewardedAd;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediationClassMap {
    // Keys are stored lower-cased so lookups ignore the case of network and format names.
    private static final Map<String, String> classNames = new HashMap() {
        @Nullable
        public String putNormalized(String key, String value) {
            // Locale.US keeps the case mapping fixed whatever the device locale is; under a
            // Turkish locale, for example, "I" would lower-case to a dotless i and lookups would
            // miss. Returns the value previously stored under that key, or null.
            return (String) super.put(key.toLowerCase(Locale.US), value);
        }

        @Nullable
        @Override
        public Object put(Object key, Object value) {
            // Every put, including the direct ones in the static block, is routed here; a key that
            // is not a String fails the cast with a ClassCastException.
            return putNormalized((String) key, (String) value);
        }
    };

    static {
        // These four puts skip register's empty checks but are still lower-cased, and they use
        // class literals where the other entries use plain strings.
        classNames.put("Mads" + AdFormat.BANNER.getName(), MadsBannerAd.class.getName());
        classNames.put("Mads" + AdFormat.INTERSTITIAL.getName(), MadsInterstitialAd.class.getName());
        classNames.put("Mads" + AdFormat.REWARDED_AD.getName(), MadsRewardedAd.class.getName());
        classNames.put("Mads" + AdFormat.NATIVE.getName(), MadsNativeAd.class.getName());

        // Keys join the prefix directly to getName() with no separator, the same way getClassName
        // does. Only the listed formats exist, so AdColony, AppLovin, Fyber, IronSource, UnityAds
        // and Vungle have no NATIVE entry, and only AdMob has REWARDED_INTERSTITIAL.
        register("AdMob" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.AdMobBannerAd");
        register("AdMob" + AdFormat.NATIVE.getName(), "com.brivatix.mediation.loader.AdMobNativeAd");
        register("AdMob" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdMobInterstitialAd");
        register("AdMob" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AdMobRewardedAd");
        register("AdMob" + AdFormat.REWARDED_INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdMobRewardedInterstitialAd");

        register("MobVista" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.MintegralBannerAd");
        register("MobVista" + AdFormat.NATIVE.getName(), "com.brivatix.mediation.loader.MintegralNativeAd");
        register("MobVista" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.MintegralInterstitialVideoAd");
        register("MobVista" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.MintegralRewardedAd");

        register("MoPub" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.MoPubBannerAd");
        register("MoPub" + AdFormat.NATIVE.getName(), "com.brivatix.mediation.loader.MoPubNativeAd");
        register("MoPub" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.MoPubInterstitialAd");
        register("MoPub" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.MoPubRewardedAd");

        register("Facebook" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.FacebookBannerAd");
        register("Facebook" + AdFormat.NATIVE.getName(), "com.brivatix.mediation.loader.FacebookNativeAd");
        register("Facebook" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.FacebookInterstitialAd");
        register("Facebook" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.FacebookRewardedAd");

        register("AdColony" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.AdColonyBannerAd");
        register("AdColony" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdColonyInterstitialAd");
        register("AdColony" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AdColonyRewardedAd");

        register("AppLovin" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.AppLovinBannerAd");
        register("AppLovin" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AppLovinInterstitialAd");
        register("AppLovin" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AppLovinRewardedAd");

        register("Fyber" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.FyberBannerAd");
        register("Fyber" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.FyberInterstitialAd");
        register("Fyber" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.FyberRewardedAd");

        register("IronSource" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.IronSourceBannerAd");
        register("IronSource" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.IronSourceInterstitialAd");
        register("IronSource" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.IronSourceRewardedAd");

        register("Pangle" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.PangleBannerAd");
        register("Pangle" + AdFormat.NATIVE.getName(), "com.brivatix.mediation.loader.PangleNativeAd");
        register("Pangle" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.PangleInterstitialAd");
        register("Pangle" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.PangleRewardedAd");

        register("PubNative" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.PubNativeBannerAd");
        register("PubNative" + AdFormat.NATIVE.getName(), "com.brivatix.mediation.loader.PubNativeNativeAd");
        register("PubNative" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.PubNativeInterstitialAd");
        register("PubNative" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.PubNativeRewardedAd");

        register("UnityAds" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.UnityAdsBannerAd");
        register("UnityAds" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.UnityAdsInterstitialAd");
        register("UnityAds" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.UnityAdsRewardAd");

        register("Vungle" + AdFormat.BANNER.getName(), "com.brivatix.mediation.loader.VungleBannerAd");
        register("Vungle" + AdFormat.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.VungleInterstitialAd");
        register("Vungle" + AdFormat.REWARDED_AD.getName(), "com.brivatix.mediation.loader.VungleRewardAd");
    }

    /**
     * A null or empty name or class is ignored without any error, since TextUtils.isEmpty returns
     * true for both. A name that matches an existing key once lower-cased replaces that entry,
     * which lets a caller override a default loader.
     */
    public static void register(String name, String clazz) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(clazz)) {
            classNames.put(name, clazz);
        }
    }

    @Nullable
    public static String getClassName(String networkName, AdFormat format) {
        // For "adMob" and BANNER, the lower-cased key equals the one stored from "AdMob" plus
        // BANNER's name, so the AdMobBannerAd entry is found. A null networkName turns into the
        // text "null" and finds nothing, and a null format throws a NullPointerException.
        return classNames.get((networkName + format.getName()).toLowerCase(Locale.US));
    }
}
