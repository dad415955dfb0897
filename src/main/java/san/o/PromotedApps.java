package san.o;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import san.bt.AppContextHolder;
import san.cd.PromotedApp;

/**
 * The promoted app: a downloaded APK in the host's download folder whose package is not installed;
 * its icon, and the install that a click starts.
 */
public class PromotedApps {
    private static final String TAG = "Promotion.App";

    /**
     * The first such APK (by file name) whose package is still under its show limit, or null.
     */
    public static PromotedApp findPromotedApp() {
        Context context = AppContextHolder.getAppContext();
        // getExternalFilesDir returns null when external storage is unavailable. listFiles returns
        // null when the folder is missing. Either case gives no promotion.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return null;
        }
        // Files compare by path, so within one folder the order is by name. For example, a.apk is
        // checked before b.apk, which makes the pick repeatable.
        Arrays.sort(files);
        PackageManager packageManager = context.getPackageManager();
        for (File file : files) {
            // The suffix check is case-sensitive, so a file named X.APK is never parsed.
            PackageInfo info = file.getName().endsWith(".apk") ? archiveInfo(packageManager, file.getPath()) : null;
            // Files that fail to parse, are already installed, or are at their show limit are
            // skipped, and the loop moves on to the next file.
            if (info == null || isInstalled(packageManager, info.packageName) || san.cx.PromotionShowLimit.isPackageLimitReached(info.packageName)) {
                continue;
            }
            PromotedApp promotion = new PromotedApp();
            promotion.setPackageName(info.packageName);
            // Loading the label works on an uninstalled archive only because archiveInfo pointed
            // sourceDir at the file.
            promotion.setAppName(info.applicationInfo.loadLabel(packageManager).toString());
            promotion.setApkPath(file.getPath());
            return promotion;
        }
        return null;
    }

    public static Drawable loadIcon(Context context, PromotedApp promotion) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = archiveInfo(packageManager, promotion.getApkPath());
        // Null when the file no longer parses, for example when it was deleted after the promotion
        // was picked.
        return info == null ? null : info.applicationInfo.loadIcon(packageManager);
    }

    /**
     * Opens the system installer on the promoted APK.
     */
    public static void install(String portal, PromotedApp promotion) {
        san.cl.SanLog.debug(TAG, "#install " + promotion.getErrorMessage() + " from " + portal);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(promotion.getApkPath())), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context,
        // not an activity.
        AppContextHolder.getAppContext().startActivity(intent);
    }

    private static PackageInfo archiveInfo(PackageManager packageManager, String path) {
        PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
        if (info != null) {
            // getPackageArchiveInfo leaves these dirs unset for an archive. Pointing both at the
            // APK lets loadLabel and loadIcon read the file's resources.
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
        }
        return info;
    }

    private static boolean isInstalled(PackageManager packageManager, String pkg) {
        try {
            packageManager.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
