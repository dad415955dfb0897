package san.cd;

/**
 * An app the SDK promotes: a downloaded APK whose package is not installed yet.
 */
public class PromotedApp {
    private String packageName;
    private String appName;
    private String apkPath;

    /**
     * Returns the package name set by setPackageName, or null until it is set.
     */
    public String getErrorMessage() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
