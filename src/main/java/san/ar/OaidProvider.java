package san.ar;

import android.content.Context;

/**
 * Stand-in for the device's OAID provider, a device service that isn't bundled: init has nothing
 * to start and no OAID is known.
 */
public class OaidProvider {

    /**
     * Only logs; the context is unused, so repeated calls have no further effect.
     */
    public static void init(Context context) {
        san.cl.SanLog.debug("OAID", "no OAID provider");
    }
}
