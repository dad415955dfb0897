package san.m;

import android.widget.TextView;

import com.brivatix.ads.Task;

/**
 * Rechecks the network state in execute, then updates the connect view in callBackOnUIThread.
 */
class ConnectivityRefreshTask extends Task.UICallBackTask {
    final ConnectivityChangeListener this$1;
    // rolling counters; an unexpected parity at the guarded points aborts the call
    private static int stateA = 0;
    private static int stateB = 1;

    ConnectivityRefreshTask(ConnectivityChangeListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void execute() {
        // With the initial counters, stateB 1 gives 28, which is even, so the first guard passes.
        // stateA then becomes 28, and the second sum is 153, which is odd, so that guard passes
        // too.
        int i = stateB + 27;
        stateA = i % 128;
        getErrorCode host = this.this$1.this$0;
        getErrorCode.access$1400(host, san.bt.NetUtils.toString(host));
        // Reading length of a null array throws NullPointerException, so an odd sum aborts after
        // access$1400 has already run.
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        i = stateA + 125;
        stateB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void callBackOnUIThread() {
        // After a first execute stateA is 28, so this sum is 99. It is odd, and the guard below
        // does not throw.
        int i = stateA + 71;
        stateB = i % 128;
        boolean isShowNetLayout = getErrorCode.access$1900(this.this$1.this$0);
        // The flag is read before the check, so a throw here skips all the view handling below.
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (isShowNetLayout) {
            i = stateA + 59;
            stateB = i % 128;
            TextView connectView = getErrorCode.access$2200(this.this$1.this$0);
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            // access$2300 runs only when access$1900 is true and the connect view exists; with no
            // view it is skipped.
            if (connectView != null) {
                getErrorCode.access$2300(this.this$1.this$0);
                stateA = (stateB + 89) % 128;
            }
        }
        // This update runs on every path that does not throw.
        stateA = (stateB + 111) % 128;
    }
}
