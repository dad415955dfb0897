package san.m;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;
import com.brivatix.ads.Task;

/**
 * Network check for a getErrorCode host. execute stores the state, and the UI callback either
 * makes the no-network layout visible or takes the access$2300 path.
 */
class NetStateCheckTask extends Task.UICallBackTask {
    final getErrorCode this$0;
    // rolling counters; an even value at the guarded points aborts the call
    private static int stateA = 0;
    private static int stateB = 1;

    NetStateCheckTask(getErrorCode this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void execute() {
        stateB = (stateA + 101) % 128;
        getErrorCode host = this.this$0;
        getErrorCode.access$1400(host, san.bt.NetUtils.toString(host));
        stateA = (stateB + 11) % 128;
    }

    @Override
    public void callBackOnUIThread() {
        int i;
        // After one execute stateB is 101, so stateA becomes 74 here. The next sum is then 133,
        // which is odd, so no division by zero happens.
        stateA = (stateB + 101) % 128;
        boolean showNetLayout = false;
        // The net layout is offered only when access$1900 reports false; otherwise showNetLayout
        // stays false and the else branch runs.
        if (!getErrorCode.access$1900(this.this$0)) {
            i = stateA + 59;
            stateB = i % 128;
            // The setErrorMessage result is read before the parity check, so its side effects
            // happen even when the call then aborts.
            boolean canShow = this.this$0.setErrorMessage();
            // An even sum here divides by zero and throws ArithmeticException, so showNetLayout is
            // never set.
            if (i % 2 == 0) {
                int id2 = 17 / 0;
            }
            showNetLayout = canShow;
        }
        if (showNetLayout) {
            // 0 is View.VISIBLE.
            getErrorCode.access$2000(this.this$0).setVisibility(0);
            getErrorCode host = this.this$0;
            // The host must be a FragmentActivity for this cast. findViewById returns null when
            // the current layout has no tv_connect_network.
            getErrorCode.access$2100(host, (TextView) ((FragmentActivity) host).findViewById(R.id.tv_connect_network));
            // The listener is attached after access$2100 stores the looked-up view, which
            // access$2200 then returns.
            getErrorCode.access$2200(this.this$0).setOnClickListener(new ConnectNetworkClickListener(this));
            stateA = (stateB + 97) % 128;
        } else {
            getErrorCode.access$2300(this.this$0);
            stateA = (stateB + 53) % 128;
        }
        i = stateA + 93;
        stateB = i % 128;
        // Same parity guard as above: an even sum throws ArithmeticException at the end of the UI
        // callback.
        if (i % 2 == 0) {
            int id3 = 48 / 0;
        }
    }
}
