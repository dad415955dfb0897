/*
 * Runs the high-priority routine: it syncs ad configuration when the network state allows and
 * always records a worker event. It is used both as a WorkManager job and directly by static call.
 */
package san.j;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.brivatix.ads.core.ConfigManager;

import san.bt.AppContextHolder;
import san.u.WorkerEvents;

public class HighPriorityWorker extends BaseBackgroundWorker {

    public HighPriorityWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, "HighPriority", workerParams);
    }

    /**
     * Example: when either flag of the network-state pair is true and from is "exit",
     * configuration sync and the wake-up report both use "worker-exit"; when both flags are false,
     * only the worker event is recorded.
     */
    public static void runHighPriority(Context context, String from) {
        Pair<Boolean, Boolean> config = san.bt.NetUtils.getNetworkState(context);
        boolean allowConfig = config.first || config.second;
        if (allowConfig) {
            syncAdConfig(from);
        }
        recordWorkerEvent(from);
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWorkInternal() {
        // Every exception is swallowed and success is always returned, so WorkManager never sees a
        // failed run.
        try {
            String from = getInputData().getString("from");
            runHighPriority(getApplicationContext(), from);
        } catch (Exception ignored) {
        }
        return Result.success();
    }

    private static void syncAdConfig(String from) {
        // String concatenation turns a null from into "worker-null".
        String from2 = "worker-" + from;
        // Place reporting runs before the config sync request and the wake-up report.
        san.du.PlaceStrategyManager.getInstance(AppContextHolder.getAppContext()).reportAllPlaces(AppContextHolder.getAppContext());
        ConfigManager.getInstance().tryToSyncAdConfig(from2);
        san.ct.SdkStats.reportWakeUp(AppContextHolder.getAppContext(), from2);
    }

    private static void recordWorkerEvent(String from) {
        String from2 = "worker-" + from;
        WorkerEvents.onWorkerEvent(AppContextHolder.getAppContext(), from2);
    }
}
