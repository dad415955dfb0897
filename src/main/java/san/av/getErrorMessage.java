package san.av;

import android.content.Context;

/**
 * Last step of the offerwall init, after the host's injections are in place.
 */
public class getErrorMessage {

    public static void toString(Context context) {
        san.cl.getErrorCode.toString("OfferWallInitProxy", "initialized for " + context.getPackageName());
    }
}
