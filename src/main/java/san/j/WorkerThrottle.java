/*
 * Limits how often a keyed action runs by storing its last run time in the "background_worker"
 * preferences. Callers check shouldRun first and call recordResult after acting.
 */
package san.j;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import san.bt.PreferenceStore;
import san.bt.AppContextHolder;

public class WorkerThrottle {

    public static boolean shouldRun(Context context, String key, long minPeriod) {
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }
        // A missing context, an empty key or a store that can't be opened all return false, which
        // blocks the action instead of allowing it.
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        long lastScheduledTime = -1;
        PreferenceStore loadStatus = null;
        try {
            loadStatus = new PreferenceStore(context, "background_worker");
        } catch (Exception ignored) {
        }
        if (loadStatus == null) {
            return false;
        }
        lastScheduledTime = loadStatus.getLong(key, -1L);
        // Example with minPeriod 300,000: a time stored 100,000 ms ago gives false, and one stored
        // 400,000 ms ago gives true. The absolute value also lets the action run when the stored
        // time lies more than minPeriod in the future.
        return lastScheduledTime == -1 || Math.abs(nowTime - lastScheduledTime) > minPeriod;
    }

    public static void recordResult(Context context, String key) {
        // 异步任务下放
        TaskHelper.getInstance().run(new Task("WorkerBalancer$reportResult") {
            @Override
            public void execute() {
                // The stored time is taken when the task runs, not when recordResult is called.
                // Context must not be null here; unlike shouldRun, there is no fallback.
                PreferenceStore loadStatus = new PreferenceStore(context.getApplicationContext(), "background_worker");
                loadStatus.putLong(key, System.currentTimeMillis());
            }
        });
    }
}
