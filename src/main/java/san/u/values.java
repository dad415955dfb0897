package san.u;

import android.content.Context;

import org.json.JSONArray;

/**
 * Background-worker events and the reserved apps sent with an ads request. Reservations (J11) are
 * not joined yet, so there are none.
 */
public class values {

    public static void getErrorMessage(Context context, String source) {
        san.cl.getErrorCode.toString("WorkerEvent", source);
    }

    public static JSONArray AdError() {
        return new JSONArray();
    }
}
