/*
 * Defines the base for background jobs that WorkManager runs: it records a wake-up, runs the
 * subclass's job and then reports a stats event labelled with the subclass's portal name.
 * Subclasses supply only doWorkInternal, because doWork is final and fixes the order of these
 * steps.
 */
package san.j;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brivatix.ads.CommonActivityLifecycle;
import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

import san.bt.AppContextHolder;

public abstract class BaseBackgroundWorker extends Worker {

    private final String portal;

    /**
     * The application context is stored first because WakeUpStats reads it once, when its class is
     * first loaded during doWork.
     */
    public BaseBackgroundWorker(@NonNull Context context, @NonNull String portal, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        AppContextHolder.setAppContext(context);
        this.portal = portal;
    }

    @NonNull
    @Override
    public final Result doWork() {
        // This may be null when the request has no "from" input; the null passes on as the wake-up
        // cause and the reported "from" value.
        String from = getInputData().getString("from");
        WakeUpStats.onAliveWakeUp(getApplicationContext(), "job_scheduler", from);
        Result result = doWorkInternal();
        // Runs after doWorkInternal, so the event is sent only if the subclass returns instead of
        // throwing.
        reportStats(getApplicationContext(), portal, from);
        return result;
    }

    private void reportStats(Context context, String portal, String from) {
        // Any failure while building or sending the event is swallowed, so reporting can never
        // change the result that doWork returns.
        try {
            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("portal", portal);
            infoMap.put("from", from);
            infoMap.put("tags", getTags().toString());
            infoMap.put("foreground", String.valueOf(!CommonActivityLifecycle.getInstance().isAppInBackground()));
            san.cl.SanLog.debug("BG_Worker", infoMap.toString());
            AdStatsHelper.onEvent(context, "BG_Worker", infoMap);
        } catch (Exception ignored) {

        }
    }

    @WorkerThread
    @NonNull
    public abstract Result doWorkInternal();
}
