package san.bq;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

import san.bt.AppContextHolder;
import san.bv.Constants;

/**
 * Stats of the reservations.
 */
public class ReserveStats {

    /**
     * An action on the reserve popup: 2 closed, 3 reservation dropped, 4 reserved.
     */
    public static void getErrorMessage(String packageName, String toastId, Reservation reservation, int action) {
        HashMap<String, String> info = new HashMap<>();
        info.put("pkg_name", packageName);
        info.put("toast_id", toastId);
        info.put("action", String.valueOf(action));
        info.put(Constants.pid, reservation.setErrorMessage(Constants.pid));
        info.put(Constants.rid, reservation.setErrorMessage(Constants.rid));
        info.put(Constants.adNet, reservation.setErrorMessage(Constants.adNet));
        info.put(Constants.cancelReason, reservation.setErrorMessage(Constants.cancelReason));
        AdStatsHelper.onEvent(AppContextHolder.getErrorCode(), "Reserve_Action", info);
    }

    public static void AdError(String event, String reason) {
        HashMap<String, String> info = new HashMap<>();
        info.put("event", event);
        info.put("reason", reason);
        AdStatsHelper.onEvent(AppContextHolder.getErrorCode(), "Reserve_Alarm", info);
    }
}
