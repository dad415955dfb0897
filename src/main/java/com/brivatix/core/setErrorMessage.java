package com.brivatix.core;

import android.app.Activity;

/**
 * Resume hook of CommonActivityLifecycle.
 */
public class setErrorMessage {

    public static void setErrorMessage(Activity activity) {
        san.cl.getErrorCode.toString("InitProxy", "resumed " + activity.getClass().getName());
    }
}
