package san.m;

import android.text.TextUtils;

import com.brivatix.ads.TaskHelper;

import san.dg.toString;

/**
 * Listens on a getErrorCode host and reruns the network check there whenever connectivity changes.
 */
class ConnectivityChangeListener implements toString {
    final getErrorCode this$0;
    // rolling counters updated on every call
    private static int stateA = 0;
    private static int stateB = 1;

    ConnectivityChangeListener(getErrorCode this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onListenerChange(String arg, Object key) {
        stateB = (stateA + 85) % 128;
        san.cl.SanLog.toString("Mads.BaseLandingPage", "onListenerChange() ");
        // Only the connectivity_change key schedules work. Other keys are logged and ignored, and
        // a null arg does not match.
        if (TextUtils.equals(arg, "connectivity_change")) {
            // The refresh is queued on TaskHelper instead of running inside the listener call.
            TaskHelper.getInstance().run(new ConnectivityRefreshTask(this));
            stateB = (stateA + 91) % 128;
        }
        stateB = (stateA + 7) % 128;
    }
}
