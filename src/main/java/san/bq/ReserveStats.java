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
    public static void reportAction(String packageName, String toastId, Reservation reservation, int action) {
        HashMap<String, String> info = new HashMap<>();
        info.put("pkg_name", packageName);
        info.put("toast_id", toastId);
        info.put("action", String.valueOf(action));
        info.put(Constants.pid, reservation.getExtra(Constants.pid));
        info.put(Constants.rid, reservation.getExtra(Constants.rid));
        info.put(Constants.adNet, reservation.getExtra(Constants.adNet));
        info.put(Constants.cancelReason, reservation.getExtra(Constants.cancelReason));
        AdStatsHelper.onEvent(AppContextHolder.getAppContext(), "Reserve_Action", info);
    }

    public static void reportAlarm(String event, String reason) {
        HashMap<String, String> info = new HashMap<>();
        info.put("event", event);
        info.put("reason", reason);
        AdStatsHelper.onEvent(AppContextHolder.getAppContext(), "Reserve_Alarm", info);
    }
}
