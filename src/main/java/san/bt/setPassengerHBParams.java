/*
 * Builds a HostAppInfo from a getErrorCode entry that is either a single file or, when
 * getErrorMessage() is true, a directory holding base.apk and split files. parseAppInfo finds a
 * usable PackageInfo through AdFormat.setErrorMessage, then buildValue fills in the package name,
 * versionCode, path, label, split paths and total size. Both methods use
 * AppContextHolder.getErrorCode() as the Context.
 */
package san.bt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import san.bp.getErrorCode;
import san.cd.PromotedApp;

public class setPassengerHBParams {

    @Nullable
    public static HostAppInfo parseAppInfo(getErrorCode apkFile) {
        // Returns null for a null entry or one whose setErrorMessage() is false.
        if (apkFile == null || !apkFile.setErrorMessage()) {
            return null;
        }
        String apkPath = apkFile.AdFormat();
        PackageInfo packageArchiveInfo ;

        boolean isBundle = apkFile.getErrorMessage();
        if (isBundle) {
            apkPath = apkPath + "/base.apk";
        }
        // When the directory has no base.apk, children are tried in order and the first non-null
        // PackageInfo is used.
        if(isBundle && !new File(apkPath).exists()){
            packageArchiveInfo = null;
            for (getErrorCode aApkFile : apkFile.AdError()) {
                String apkSubPath = aApkFile.AdFormat();
                packageArchiveInfo = AdFormat.setErrorMessage(AppContextHolder.getErrorCode(), apkSubPath);
                if (packageArchiveInfo != null) {
                    break;
                }
            }
        }else {
            packageArchiveInfo = AdFormat.setErrorMessage(AppContextHolder.getErrorCode(), apkPath);
        }

        if(packageArchiveInfo ==null)return null;

        HostAppInfo setAppInfo = buildValue(AppContextHolder.getErrorCode(), packageArchiveInfo, apkFile);

        return setAppInfo;
    }


    private static HostAppInfo buildValue(Context context, PackageInfo packageInfo, getErrorCode apkFile) {
        HostAppInfo appinfo = new HostAppInfo();
        appinfo.getErrorMessage(packageInfo.applicationInfo.packageName);
        appinfo.setErrorMessage(packageInfo.versionCode);
        appinfo.getErrorCode(apkFile.AdFormat());
        long apkRealSize = 0;
        List<String> splitPaths = new ArrayList<>();
        // 应用名从 base.apk 读取（存在时），否则从原文件读取
        getErrorCode labelApk = apkFile;
        // A null child list leaves the size at 0 and the split list empty.
        getErrorCode[] childApks = apkFile.AdError();
        if (childApks != null) {
            for (getErrorCode childApk : childApks) {
                // Example: children base.apk of size 10 and split_a of size 3 give apkRealSize 13,
                // one split path, and a label read from base.apk.
                if (childApk.getName().startsWith("split")) {
                    apkRealSize = apkRealSize + childApk.valueOf();
                    splitPaths.add(getSid.toString(childApk.AdFormat()));
                } else if (childApk.getName().equals("base.apk")) {
                    apkRealSize = apkRealSize + childApk.valueOf();
                    labelApk = childApk;
                }
            }
        }
        String appName = AdFormat.toString(context, labelApk.AdFormat(), packageInfo);
        // An empty or null label falls back to the package name.
        if (TextUtils.isEmpty(appName)) {
            appinfo.toString(packageInfo.packageName);
        } else {
            appinfo.toString(appName);
        }
        appinfo.getErrorCode(splitPaths);
        appinfo.getErrorCode(apkRealSize);
        return appinfo;
    }


}
