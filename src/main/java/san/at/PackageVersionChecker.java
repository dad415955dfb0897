/*
 * Reads the installed package's versionCode through a helper lookup and reports whether it reaches
 * a fixed minimum. A missing package counts as version 0, which never qualifies.
 */
package san.at;

import android.content.pm.PackageInfo;

import san.bt.AppContextHolder;
import san.bt.values;
import san.eb.QzErrorMessages;

public class PackageVersionChecker {

    private static int getVersionCode() {
        PackageInfo mCurrentPkgInfo = values.setErrorMessage(getRemainedDelayTime.getErrorCode(), AdError.toString);
        return mCurrentPkgInfo != null ? mCurrentPkgInfo.versionCode : 0;
    }

    public static boolean isVersionSupported() {
        return getVersionCode() >= 4060212;
    }
}
