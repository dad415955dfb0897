package com.brivatix.common.stats;

import android.content.Context;

import com.brivatix.ads.base.IStats;

import java.util.HashMap;

/**
 * Hands SDK stats events to the host's IStats.
 */
public class AdStatsHelper {
    private static volatile IStats statsListener;

    /**
     * Null turns forwarding off, and later events are dropped.
     */
    public static void setIStatsListener(IStats listener) {
        statsListener = listener;
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> info) {
        // Read once so a concurrent reset to null cannot land between the check and the call.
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
        // info must be non-null. Existing values for these keys are replaced, and is_from_gp is
        // "unknown" until the install check finishes.
        info.put("source_flag", sourceFlag);
        info.put("is_from_gp", com.brivatix.core.InitProxy.getFromGooglePlay());
    }

    /**
     * The activity of the last ad click; no click is recorded in this SDK yet, so there is none.
     */
    public static String getClickActivityName() {
        return null;
    }

    /**
     * Reports the return to a clicked activity; with no recorded click there is nothing to report.
     */
    public static void statsMadsClickBack() {
    }

    /**
     * Nothing of a click is kept, so nothing is cleared at app exit.
     */
    public static void onAppDestroy() {
    }
}
