package san.av;

import android.content.Context;

/**
 * Last step of the offerwall init, after the host's injections are in place.
 */
public class OfferwallInit {

    /**
     * The offerwall keeps the app context it was initialised with, whichever init path (the SDK's
     * or the host's own with a BaseSetting) ran last.
     */
    public static void init(Context context) {
        // Stores the application context, so the stored context is the application's even when an
        // Activity is passed.
        san.ea.OfferwallContext.setContext(context.getApplicationContext());
        san.cl.SanLog.debug("OfferWallInitProxy", "initialized for " + context.getPackageName());
    }
}
