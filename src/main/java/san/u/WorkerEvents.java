package san.u;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import san.bt.AppContextHolder;

/**
 * Background-worker events, which start the reserve check, and the reserved apps sent with an ads
 * request.
 */
public class WorkerEvents {

    public static void onWorkerEvent(Context context, String source) {
        san.cl.SanLog.debug("WorkerEvent", source);
        san.bq.ReserveAlarm.startReserveCheck(context, "worker", source);
    }

    /**
     * Each reservation becomes {package_name, reserve_time}. One whose puts throw is skipped, and
     * an empty store gives an empty array.
     */
    public static JSONArray getReservedApps() {
        JSONArray apps = new JSONArray();
        for (san.bq.Reservation reservation : san.bv.ReservationStore.getInstance().list(AppContextHolder.getAppContext())) {
            JSONObject app = new JSONObject();
            try {
                apps.put(app.put("package_name", reservation.values_3).put("reserve_time", reservation.reserveTime));
            } catch (Exception ignored) {
            }
        }
        return apps;
    }
}
