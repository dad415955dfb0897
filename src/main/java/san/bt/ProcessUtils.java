package san.bt;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Names the current process and decides whether the SDK should run in it.
 */
public class ProcessUtils {

    @Nullable
    private static String cachedProcessName = null;
    private static String targetProcessName;

    /**
     * True only in the configured "com.brivatix.process" process, or in the main process (named like
     * the package) when that setting is empty.
     */
    public static boolean isSdkProcess(Context context) {
        if (context == null) {
            return false;
        } else {
            // The configured name is read once and cached for the life of the class.
            if (targetProcessName == null) {
                targetProcessName = HostAppInfo.getMetaData(context, "com.brivatix.process", "");
            }

            String processName = getProcessName(context);
            String pkgName = context.getPackageName();
            // A null process name never equals a non-empty name or the package name, so a failed
            // lookup gives false.
            if (!TextUtils.isEmpty(targetProcessName)) {
                return TextUtils.equals(targetProcessName, processName);
            }
            return TextUtils.equals(pkgName, processName);
        }
    }

    @Nullable
    public static String getProcessName(Context context) {
        // Only the pre-API-28 path ever fills this cache.
        String processName = cachedProcessName;
        if (processName != null) {
            return processName;
        }

        // On API 28+ the result is not cached, so every call repeats the reflective lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessNameFromApi28();
        }

        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            // The reflective result is cached, including null, which leaves the cache unset so the
            // lookup is tried again next time.
            return cachedProcessName = getProcessNameByReflection((Application) appContext);
        }
        // Without an Application context the name is unknown, and nothing is cached.
        return null;
    }

    /**
     * Android P (API 28) 反射调用Application.getProcessName()
     */
    @Nullable
    private static String getProcessNameFromApi28() {
        try {
            // getMethod finds public methods only, including inherited ones.
            Method getProcessNameMethod = Application.class.getMethod("getProcessName");
            // Application.getProcessName is static, hence the null receiver; any failure yields
            // null.
            return (String) getProcessNameMethod.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 反射获取ActivityThread中的processName方法获取进程名
     */
    @Nullable
    private static String getProcessNameByReflection(Application app) {
        try {
            // Walks Application -> LoadedApk -> ActivityThread to reach getProcessName on older
            // releases; any missing member yields null.
            Field mLoadedApkField = app.getClass().getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(app);
            // getDeclaredField searches only the exact runtime class, not its superclasses.
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Method getProcessNameMethod = mActivityThread.getClass().getDeclaredMethod("getProcessName");
            return (String) getProcessNameMethod.invoke(mActivityThread);
        } catch (Exception e) {
            return null;
        }
    }
}
