package com.brivatix.api;

import android.content.Context;

import com.brivatix.core.InitProxy;

/**
 * The host app's entry point: it calls init from its Application.
 */
public class SanAdSdk {
    /** Default of the "is_auto_ana_at" cloud switch. */
    public static boolean isAutoAna = false;

    /** On until init finds that the check of san.bt.HostAppInfo lets it off. */
    private static boolean forceGpType = true;
    private static String bidderToken;
    /**
     * Null until setTestLocation is called.
     */
    private static String testLocation;

    /**
     * Exceptions from initialization propagate to the host.
     */
    public static void init(Context context, SanAdSettings settings) throws Exception {
        InitProxy.init(context, settings);
    }

    public static void init(Context context, SanAdSettings settings, boolean isAuto) throws Exception {
        InitProxy.init(context, settings, isAuto);
    }

    public static boolean isMediationMode() {
        return InitProxy.isMediationMode();
    }

    /**
     * In mediation mode a placement loads through the networks of its layer config; otherwise only
     * numeric placement ids load, from Mads.
     */
    public static void setMediationMode(boolean mediationMode) {
        InitProxy.setMediationMode(mediationMode);
    }

    public static String getSdkVerName() {
        return san.bt.HostAppInfo.getSdkVersionName();
    }

    /**
     * Nothing in the SDK restricts collecting the user's info.
     */
    public static boolean canCollectUserInfo() {
        return true;
    }

    /**
     * Static, so the setting holds for the whole process.
     */
    public static boolean isForceGpType() {
        return forceGpType;
    }

    public static void setIsForceGpType(boolean isForceGpType) {
        forceGpType = isForceGpType;
    }

    public static void setBidderToken(String token) {
        bidderToken = token;
    }

    public static String getTestLocation() {
        return testLocation;
    }

    public static void setTestLocation(String location) {
        testLocation = location;
    }
}
