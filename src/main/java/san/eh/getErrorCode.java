package san.eh;

import san.bn.CpiSettings;

/**
 * Keeps the download state of a task's app under its package name in the CPI store: 2 once the
 * download completed, -2 ("retry") once it failed.
 */
public class getErrorCode {
    private static final getErrorCode instance = new getErrorCode();

    public static getErrorCode getErrorMessage() {
        return instance;
    }

    public void AdError(String packageName) {
        CpiSettings.setErrorMessage(packageName, 2);
    }

    public void toString(String packageName) {
        CpiSettings.setErrorMessage(packageName, -2);
    }
}
