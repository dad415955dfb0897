package san.cd;

/**
 * An app the SDK promotes: a downloaded APK whose package is not installed yet.
 */
public class PromotedApp {
    private String packageName;
    private String appName;
    private String apkPath;

    public String getErrorMessage() {
        return packageName;
    }

    public void getErrorMessage(String packageName) {
        this.packageName = packageName;
    }

    public String valueOf() {
        return appName;
    }

    public void toString(String appName) {
        this.appName = appName;
    }

    public String AdError() {
        return apkPath;
    }

    public void getErrorCode(String apkPath) {
        this.apkPath = apkPath;
    }
}
