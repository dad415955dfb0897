package com.brivatix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

import san.u.AdNetwork;

/**
 * Finds which mediated networks of {@link AdNetwork} the host app bundles and initializes them
 * through their helper classes; reads the networks' app keys from the manifest meta-data.
 */
public class AdSourceHelper {
    private static final String TAG = "AdSourceHelper";

    /**
     * Marks each bundled network as supported and initializes those that don't need an activity.
     */
    public static void initialize(Context context) {
        for (AdNetwork network : AdNetwork.values()) {
            // Overwritten on every call, so a network whose class is missing is marked
            // unsupported.
            network.isSupport = hasClass(network.necessaryClazzName);
            // Networks that need an activity are marked here but initialized only in
            // initializeInActivity.
            if (network.isSupport && !network.needInitInActivity) {
                initNetwork(network, context);
            }
        }
    }

    /**
     * Initializes the bundled networks that need an activity.
     */
    public static void initializeInActivity(Activity activity) {
        for (AdNetwork network : AdNetwork.values()) {
            // Sets isSupport itself, so it also works without an earlier initialize. Each call
            // initializes the networks again.
            if (network.needInitInActivity && hasClass(network.necessaryClazzName)) {
                network.isSupport = true;
                initNetwork(network, activity);
            }
        }
    }

    /**
     * The value of the host app's manifest meta-data under key, or "" when there is none.
     */
    public static String getAdSourceValueByKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string values come back through toString, e.g. an integer 123 gives "123". With
            // no meta-data at all, the result is "".
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            san.cl.SanLog.warn(TAG, "getAdSourceValueByKey error: " + e.getMessage());
            return "";
        }
    }

    private static boolean hasClass(String className) {
        try {
            // Throwable is caught because loading can also fail with linkage or initializer
            // errors, not only ClassNotFoundException.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static void initNetwork(AdNetwork network, Context context) {
        try {
            // The helper needs a public static initialize(Context). A failure is only logged, so
            // the loop goes on to the other networks.
            Method init = Class.forName(network.initHelperClazz).getMethod("initialize", Context.class);
            init.invoke(null, context);
            san.cl.SanLog.info(TAG, "initialized " + network.networkName);
        } catch (Throwable e) {
            san.cl.SanLog.warn(TAG, "init " + network.networkName + " error: " + e);
        }
    }
}
