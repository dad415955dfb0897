package san.dr;

import android.app.Activity;
import android.content.Context;

/**
 * Tracking hooks that init, the first resumed activity and a finished config sync call.
 */
public class TrackingHooks {

    /**
     * Each hook only writes a debug log line.
     */
    public static void onInit(Context context) {
        san.cl.SanLog.debug("Tracking", "init " + context.getPackageName());
    }

    public static void onFirstActivity(Activity activity, String name) {
        san.cl.SanLog.debug("Tracking", "first activity " + activity.getClass().getName());
    }

    public static void onConfigUpdated() {
        san.cl.SanLog.debug("Tracking", "config updated");
    }
}
