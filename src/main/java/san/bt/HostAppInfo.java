package san.bt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Facts about the host app (package, version, installer, manifest meta-data) and about the SDK
 * itself (version, channel).
 */
public class HostAppInfo {
    private static final String SDK_VERSION_NAME = "5.0.0.10";
    private static final int SDK_VERSION_CODE = 5000010;
    private static final String CHANNEL = "GOOGLEPLAY";
    private static final String GOOGLE_PLAY_INSTALLER = "com.android.vending";

    /**
     * The SDK version name.
     */
    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    /**
     * The SDK version code.
     */
    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    /**
     * The distribution channel of the SDK.
     */
    public static String getChannel() {
        return CHANNEL;
    }

    /**
     * The host app's package name, taken from the context set at init.
     */
    public static String getPackageName() {
        return AppContextHolder.getAppContext().getPackageName();
    }

    /**
     * The host app's id, which is its package name.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * The host app's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // 0 also stands for an unreadable version, so it cannot be told apart from a real
            // version code 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            san.cl.SanLog.warn("AppInfo", "get version code error : " + e.getMessage());
            return 0;
        }
    }

    /**
     * Suffix for keys kept once per host app version, for example "_120".
     */
    public static String AdError$ErrorCode(Context context) {
        // Changes whenever the host app's version code changes, so keys built with it start fresh
        // per version. An unreadable version gives "_0".
        return "_" + getVersionCode(context);
    }

    /**
     * The package name of the app that installed the given package; null when unknown, for
     * example for an app installed from a file.
     */
    public static String getInstallerPackageName(Context context, String packageName) {
        return context.getPackageManager().getInstallerPackageName(packageName);
    }

    /**
     * Whether the host app was installed from somewhere other than Google Play.
     */
    public static boolean isNotFromGooglePlay(Context context) {
        // A null installer counts as not from Google Play, as does any other installer.
        return !TextUtils.equals(getInstallerPackageName(context, context.getPackageName()), GOOGLE_PLAY_INSTALLER);
    }

    /**
     * The application meta-data value under the key as a string, or the default when the key is
     * absent or the meta-data cannot be read.
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Read with get, not getString, so an int 5 or a boolean in the meta-data comes back
            // as "5" or "true".
            if (metaData == null || metaData.get(key) == null) {
                return defaultValue;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            san.cl.SanLog.warn("AppInfo", "get meta data error : " + e.getMessage());
            return defaultValue;
        }
    }
}
