/*
 * Rate-limits a tagged action by the time since its last recorded outcome. setErrorMessage stores
 * the current time under the tag's success or failure key, and AdError reads both back through
 * getLoadStatus and returns true once the more recent outcome's window has passed.
 */
package san.bs;

import android.content.Context;

import san.bt.PreferenceStore;

public class valueOf implements san.bo.AdError {

    private Context context;
    private String tag;
    private long successWindow;
    private long failWindow;

    protected valueOf(Context context, String tag, long successWindow, long failWindow) {
        this.context = context;
        this.tag = tag;
        this.successWindow = successWindow;
        this.failWindow = failWindow;
    }

    public static valueOf getErrorCode(Context context, String tag, long successWindow, long failWindow) {
        return new valueOf(context, tag, successWindow, failWindow);
    }

    @Override
    public boolean AdError() {
        String prefix = "RB_" + tag;
        String keySuccess = prefix + ".SUCC";
        String keyFail = prefix + ".FAIL";
        long currentTimeMillis = System.currentTimeMillis();
        // A missing stamp reads as 0, so its difference equals the current time. With neither
        // stamp set, the differences tie and the failure window applies. For example, a success
        // 10000 ms ago with a 30000 ms window returns false.
        long successDiff = currentTimeMillis - new getLoadStatus(context).getErrorMessage(keySuccess, 0L);
        long failDiff = currentTimeMillis - new getLoadStatus(context).getErrorMessage(keyFail, 0L);
        // Whichever outcome was recorded more recently decides which window applies
        return successDiff < failDiff ? successDiff > successWindow : failDiff > failWindow;
    }

    @Override
    public void setErrorMessage(boolean success) {
        new getLoadStatus(context).getErrorCode("RB_" + tag + (success ? ".SUCC" : ".FAIL"), System.currentTimeMillis());
    }
}
