/*
 * Lists the ad networks the mediation layer knows about, each tied to a display name, the name of
 * a helper class and the name of a class from that network's SDK, all held as strings. Constants
 * use one of two constructors, and the shorter one leaves both flags false. The isSupport and
 * networkVersion fields can be changed, and because they sit on enum constants there is one shared
 * copy per network for the whole process.
 */
package san.u;

public enum AdNetwork {

    /**
     * Each networkName matches the prefix of that network's keys in MediationClassMap, so
     * MINTEGRAL's "MobVista" lines up with the MobVista loader entries there.
     */
    ADCOLONY("AdColony", "com.brivatix.mediation.helper.AdColonyHelper", "com.adcolony.sdk.AdColony"),
    ADMOB("AdMob", "com.brivatix.mediation.helper.AdMobHelper", "com.google.android.gms.ads.MobileAds", true, false),
    APPLOVIN("AppLovin", "com.brivatix.mediation.helper.AppLovinHelper", "com.applovin.sdk.AppLovinSdk"),
    FACEBOOK("Facebook", "com.brivatix.mediation.helper.FacebookHelper", "com.facebook.ads.AudienceNetworkAds",false, true),
    FYBER("Fyber", "com.brivatix.mediation.helper.FyberHelper", "com.fyber.inneractive.sdk.external.InneractiveAdManager"),
    IRONSOURCE("IronSource", "com.brivatix.mediation.helper.IronSourceHelper", "com.ironsource.mediationsdk.IronSource",true, false),
    MINTEGRAL("MobVista", "com.brivatix.mediation.helper.MintegralHelper", "com.mbridge.msdk.MBridgeSDK"),
    MOPUB("MoPub", "com.brivatix.mediation.helper.MoPubHelper", "com.mopub.common.MoPub", true, false),
    PANGLE("Pangle", "com.brivatix.mediation.helper.PangleHelper", "com.bytedance.sdk.openadsdk.TTAdSdk"),
    PUBNATIVE("PubNative", "com.brivatix.mediation.helper.PubNativeHelper", "net.pubnative.lite.sdk.HyBid"),
    UNITYADS("UnityAds", "com.brivatix.mediation.helper.UnityAdsHelper", "com.unity3d.ads.UnityAds"),
    VUNGLE("Vungle", "com.brivatix.mediation.helper.VungleHelper", "com.vungle.warren.Vungle");

    /**
     * Starts false, and networkVersion starts empty, for every constant; nothing in this enum
     * changes either one.
     */
    public boolean isSupport = false;

    public String networkVersion = "";

    public String networkName;

    public String initHelperClazz;

    public String necessaryClazzName;

    public boolean needInitInActivity;

    public boolean needInstallFromGp;

    /**
     * In the three-argument form, needInitInActivity and needInstallFromGp keep their default of
     * false. Only ADMOB, FACEBOOK, IRONSOURCE and MOPUB pass the flags, and FACEBOOK is the only
     * one with needInstallFromGp set to true.
     */
    AdNetwork(String networkName, String initHelperClazz, String necessaryClazzName) {
        this.networkName = networkName;
        this.initHelperClazz = initHelperClazz;
        this.necessaryClazzName = necessaryClazzName;
    }

    AdNetwork(String networkName, String initHelperClazz, String necessaryClazzName, boolean needInitInActivity, boolean needInstallFromGp) {
        this.networkName = networkName;
        this.initHelperClazz = initHelperClazz;
        this.necessaryClazzName = necessaryClazzName;
        this.needInitInActivity = needInitInActivity;
        this.needInstallFromGp = needInstallFromGp;
    }

}
