/*
 * Holds an error code and, after a delay, passes it to san.bk.getErrorCode.AdError on the UI
 * thread.
 */
package san.af;

import com.brivatix.ads.Task;

final class AdInfo extends Task.UICallBackTask {
    final san.ao.getErrorCode errorCode;

    /**
     * The delay goes to the base task, and the code is kept as given for the later callback.
     */
    AdInfo(long delay, san.ao.getErrorCode code) {
        super(delay);
        this.errorCode = code;
    }

    @Override
    public final void callBackOnUIThread() {
        san.bk.getErrorCode.AdError(this.errorCode);
    }
}
