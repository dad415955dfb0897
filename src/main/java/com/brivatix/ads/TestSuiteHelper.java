/*
 * Exposes a static front for a test tool over mediation internals: each method forwards to
 * MediationHelper, InitProxy, HostAppInfo or AppContextHolder, and none keeps state of its own.
 * The one-argument getAdNetworkKey fills in the context returned by getContext. loadAd adapts the
 * caller's listener to the inner load listener, passing load errors through unchanged while hiding
 * the loaded AdWrapper. The update methods hand raw JSON strings to MediationHelper's save
 * methods, and the getters read the stored config back.
 */
package com.brivatix.ads;

import android.content.Context;

import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.core.MediationHelper;

import san.bt.AppContextHolder;

/**
 * 测试工具类
 * (匹配TestSuite，但对外隐藏了接口实现)
 */

public class TestSuiteHelper {

    public static String getLayerConfig() {
        return MediationHelper.getLayerConfig();
    }

    public static String getSDKVersion() {
        return san.bt.HostAppInfo.getSdkVersionName();
    }

    public static String getAdNetworkKey(String network) {
        return getAdNetworkKey(getContext(), network);
    }

    public static String getAdNetworkKey(Context context, String network) {
        return MediationHelper.getAppKey(context, network);
    }

    public static boolean supportMediation() {
        return com.brivatix.core.InitProxy.isMediationMode();
    }

    public static boolean getIsSupport(String network) {
        return MediationHelper.isNetworkSupported(network);
    }

    public static String getAdapterVersion(String network) {
        return MediationHelper.getNetworkVersion(network);
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static void init() {
        MediationHelper.loadNetworkVersions();
    }

    /**
     * The listener may be null; the load still runs, and the null checks in both callbacks drop
     * its outcome.
     */
    public static void loadAd(Context context, String adNetwork, String pid, String spotId, AdFormat adFormat, AdSize size, final IAdListener.AdLoadListener adLoadInnerListener) {
        MediationHelper.loadAd(
                context,
                adNetwork,
                pid,
                spotId,
                adFormat,
                size,
                new IAdListener.AdLoadInnerListener() {
                    // Success is reported with a null argument, so callers learn only that a load
                    // finished.
                    @Override
                    public void onAdLoaded(AdWrapper adWrapper) {
                        if (null != adLoadInnerListener) {
                            // adWrapper对外不暴露
                            adLoadInnerListener.onAdLoaded(null);
                        }
                    }

                    @Override
                    public void onAdLoadError(AdError error) {
                        if (null != adLoadInnerListener) {
                            adLoadInnerListener.onAdLoadError(error);
                        }
                    }
                }
        );
    }

    public static String getCommonConfig() {
        return MediationHelper.getCommonConfig();
    }
    /**
     * The string is stored as given; nothing here parses or checks the JSON before saving.
     */
    public static void updateCommonConfig(String json) {
        MediationHelper.saveCommonConfig(json);
    }
    public static void updateLayerConfig(String json) {
        MediationHelper.saveLayerConfig(json);
    }
}
