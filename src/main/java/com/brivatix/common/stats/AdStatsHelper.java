package com.brivatix.common.stats;

import android.content.Context;

import com.brivatix.ads.base.IStats;

import java.util.HashMap;
import java.util.LinkedHashMap;

import san.bt.getRemainedDelayTime;

/**
 * Hands SDK stats events to the host's IStats, and keeps the last ad click so that the return to
 * the clicked activity can be reported.
 */
public class AdStatsHelper {
    private static volatile IStats statsListener;

    private static String clickActivityName;
    private static long clickTime;
    private static HashMap<String, String> clickBackInfo;

    public static void setIStatsListener(IStats listener) {
        statsListener = listener;
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> info) {
        IStats listener = statsListener;
        if (listener != null) {
            listener.onEvent(context, eventId, info);
        }
    }

    public static void onRandomEvent(Context context, String eventId, HashMap<String, String> info) {
        IStats listener = statsListener;
        if (listener != null) {
            listener.onRandomEvent(context, eventId, info);
        }
    }

    /**
     * Adds the ad's source flag and whether the host app came from Google Play.
     */
    public static void putAboutInstallParam(String sourceFlag, HashMap<String, String> info) {
        info.put("source_flag", sourceFlag);
        info.put("is_from_gp", com.brivatix.core.AdFormat.setErrorMessage());
    }

    /**
     * Records an ad click made from the named activity, with the params of its click-back event.
     */
    public static synchronized void recordMadsClick(String activityName, HashMap<String, String> info) {
        clickActivityName = activityName;
        clickTime = System.currentTimeMillis();
        clickBackInfo = info;
    }

    public static synchronized String getClickActivityName() {
        return clickActivityName;
    }

    /**
     * Reports "Mads_ClickBack" with the time since the recorded click, then forgets the click so
     * that it is reported once.
     */
    public static void statsMadsClickBack() {
        HashMap<String, String> info;
        long duration;
        synchronized (AdStatsHelper.class) {
            if (clickBackInfo == null) {
                return;
            }
            info = new LinkedHashMap<>(clickBackInfo);
            duration = System.currentTimeMillis() - clickTime;
            clearClick();
        }
        info.put("duration", String.valueOf(duration));
        onEvent(getRemainedDelayTime.getErrorCode(), "Mads_ClickBack", info);
    }

    /**
     * Forgets the recorded click when the app exits.
     */
    public static synchronized void onAppDestroy() {
        clearClick();
    }

    private static void clearClick() {
        clickActivityName = null;
        clickTime = 0;
        clickBackInfo = null;
    }
}
