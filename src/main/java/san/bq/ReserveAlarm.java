/*
 * Decides whether a reservation check should run for a given source, and if so starts a service to
 * do it. The task's execute step calls checkConditions, which needs the config flag, stored
 * reservations, and a rule for the source whose interval has passed since the last check. Its
 * callback step then reads the stored result, reports the alarm and starts the service.
 */
package san.bq;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import org.json.JSONObject;

public class ReserveAlarm {

    public static void startReserveCheck(final Context context, final String source, final String reason) {
        TaskHelper.getInstance().run(new Task.UICallBackTask() {
            // Written by execute and read by the callback, so the callback depends on execute
            // having run first; it defaults to false, which skips the start.
            boolean canBeStart = false;
            @Override
            public void execute() {
                canBeStart = checkConditions(context, source);
            }

            @Override
            public void callBackOnUIThread() {
                if (!canBeStart) {
                    return;
                }
                ReserveStats.reportAlarm("reserve_alarm_service", reason);
                ComponentName componentName = new ComponentName(context.getPackageName(), "com.brivatix.ex.reserve.service.ReserveAlarmService");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("action_type", "check_reserve_time");
                intent.putExtra("source_type",source);
                try {
                    // From API 26 on, a background app must use startForegroundService. Any
                    // exception is swallowed, so a failed start is silent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private static boolean checkConditions(Context context, String source) {
        if (!ReserveAlarmConfig.AdError$ErrorCode()) {
            return false;
        }
        if (!checkReserveTime(context, source)) {
            return false;
        }
        return true;
    }

    private static boolean checkReserveTime(Context context, String source) {
        if (!san.bv.ReservationStore.getInstance().hasReservations(context)) {
            return false;
        }
        JSONObject ruleJOSS = san.cc.ReserveAlarmRules.getRule(source);
        if (ruleJOSS == null) {
            return false;
        }
        san.cj.ReserveAlarmRule ruleBean = san.cj.ReserveAlarmRule.fromJson(ruleJOSS);
        // Zero, a missing rule or any negative value other than -1 rejects the check.
        if (ruleBean == null || ruleBean.getErrorCode() <= 0) {
            if (ruleBean != null && ruleBean.getErrorCode() == -1) {
                // -1 means no time limit, start reserve check
                return true;
            }
            return false;
        }
        long elapsed = ReserveAlarmConfig.getTimeSinceLastCheck();
        // The rule value is taken as seconds: 300 gives 300000 ms, so an elapsed time of 200000
        // returns false.
        long ruleIntervalMills = ruleBean.getErrorCode() * 1000L;
        if (elapsed < ruleIntervalMills) {
            return false;
        }
        return true;
    }
}
