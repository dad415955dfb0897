package com.brivatix.core;

import android.app.Activity;

/**
 * Resume hook of CommonActivityLifecycle.
 */
public class ActivityResumeHook {

    public static void onActivityResumed(Activity activity) {
        // Only logs the resumed activity's class name; activity must be non-null.
        san.cl.SanLog.debug("InitProxy", "resumed " + activity.getClass().getName());
    }
}
