/*
 * From its UI-thread callback, calls access$2100 on its owner with the USER_PAUSE status and a
 * false flag.
 */
package san.n;

import com.brivatix.ads.Task;
import com.brivatix.ex.xz.base.DownloadRecord;

class PauseUiTask extends Task.UICallBackTask {
    final san.n.getErrorMessage owner;

    PauseUiTask(getErrorMessage owner) {
        this.owner = owner;
    }

    @Override
    public void callBackOnUIThread() {
        san.n.getErrorMessage.access$2100(this.owner, DownloadRecord.setErrorMessage.USER_PAUSE, false);
    }
}
