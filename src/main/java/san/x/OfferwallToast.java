package san.x;

import android.widget.Toast;

/**
 * Shows a short message of the offerwall.
 */
public class OfferwallToast {
    public static void show(int textRes, int duration) {
        // Uses the SDK's stored context rather than an Activity, so it can be called with no
        // screen at hand.
        Toast.makeText(san.ea.OfferwallContext.getContext(), textRes, duration).show();
    }
}
