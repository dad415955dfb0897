package san.m;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;

/**
 * Click handler for the connect control on the no-network layout; it reuses the enclosing
 * callback's host activity.
 */
class ConnectNetworkClickListener implements View.OnClickListener {
    /**
     * The host this$1.this$0 must be a FragmentActivity, or the cast in onClick throws
     * ClassCastException.
     */
    final NetStateCheckTask this$1;
    // rolling counters updated on every call
    private static int stateA = 0;
    private static int stateB = 1;

    ConnectNetworkClickListener(NetStateCheckTask this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        stateA = (stateB + 63) % 128;
        // If the control still shows the connect prompt text, the setErrorMessage helper handles
        // the click; any other text takes the access$2300 path instead.
        if (((FragmentActivity) this.this$1.this$0).getResources().getString(R.string.no_net_guide_network_dialog_connect).equals(getErrorCode.access$2200(this.this$1.this$0).getText())) {
            stateB = (stateA + 91) % 128;
            // Reached only when getText returns a String equal to the prompt. String.equals is
            // false for any other CharSequence type, even one with the same characters.
            san.bt.NetUtils.getErrorMessage(this.this$1.this$0);
            stateA = (stateB + 107) % 128;
        } else {
            getErrorCode.access$2300(this.this$1.this$0);
            stateA = (stateB + 29) % 128;
        }
        stateA = (stateB + 99) % 128;
    }
}
