/*
 * Countdown timer that drives an on-screen countdown for its owner. Each tick is forwarded to the
 * owner on the UI thread through the task helper, and at the end two of the owner's views are
 * hidden.
 */
package san.au;

import android.os.CountDownTimer;
import android.view.View;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

class TickCountDownTimer extends CountDownTimer {

    final getErrorCode outer;

    TickCountDownTimer(getErrorCode adsLayout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = adsLayout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Posting through the UI callback task ensures the owner's view update runs on the UI
        // thread.
        TaskHelper.getInstance().run(new Task.UICallBackTask() {
            @Override
            public void callBackOnUIThread() {
            outer.getErrorCode(millisUntilFinished);
            }
        });
    }

    @Override
    public void onFinish() {
        // Unlike onTick, this changes views directly, so it relies on CountDownTimer calling back
        // on the looper of the thread that created the timer. GONE frees the view's layout space,
        // while INVISIBLE keeps it.
        getErrorCode.access$1400(outer).setVisibility(View.GONE);
        getErrorCode.access$1900(outer).setVisibility(View.INVISIBLE);
    }
}
