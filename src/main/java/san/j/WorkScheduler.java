/*
 * Schedules the high-priority job through WorkManager. WorkManager is set up with its own thread
 * pool before the first scheduling call, and both entry points are limited by WorkerThrottle
 * timestamps.
 */
package san.j;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.brivatix.ads.TaskHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

public class WorkScheduler {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * If WorkManager is not set up yet, it is set up and this method is called again from the
     * callback; the flag is already true by then, so it recurses only once. Calls are limited to
     * one per 5 minutes (300,000 ms).
     */
    public static synchronized void scheduleExitWork(Context context, String from) {
        san.cl.SanLog.debug("WorkerManager", "#doExitWork " + from);
        if (!initialized.get()) {
            initWorkManager(context, () -> scheduleExitWork(context, from));
            return;
        }
        if (!WorkerThrottle.shouldRun(context, "ExitWork", 5 * 60 * 1000L)) {
            return;
        }
        final WorkManager workManager;
        // The "forbidden_worker" setting is read on every call; when it is true, the routine runs
        // once on the task helper and nothing is scheduled.
        if (isForbiddenWorker()) {
            TaskHelper.getInstance().run(new ExitWorkTask(context, from));
        } else{
            san.cl.SanLog.debug("WorkerManager", "#doExitWork WorkManager " + from);

            // If WorkManager can't be obtained, this returns early without recording a time, so
            // the throttle lets the next call try again.
            if ((workManager = getWorkManager(context)) == null) return;
            // Both entry points use the unique name "HighWork" with REPLACE, so the latest call
            // swaps in its own period and "from" value: 2 hours here and 30 minutes in
            // schedulePeriodicHighPriority.
            workManager.enqueueUniquePeriodicWork("HighWork", ExistingPeriodicWorkPolicy.REPLACE,
                    new PeriodicWorkRequest.Builder(HighPriorityWorker.class, 2 * 60 * 60 * 1000, TimeUnit.MILLISECONDS)
                            .addTag("HighWork")
                            .setInputData(new Data.Builder()
                                    .putString("from", from)
                                    .build())
                            .build());
        }
        // The time is stored asynchronously, so a call made straight after this one may still find
        // the old timestamp.
        WorkerThrottle.recordResult(context, "ExitWork");
    }

    /**
     * Unlike scheduleExitWork this is not synchronized, and it is limited to one call per 30
     * minutes (1,800,000 ms) under its own throttle key.
     */
    public static void schedulePeriodicHighPriority(Context context, String from) {
        san.cl.SanLog.debug("WorkerManager", "#doPeriodicHighPriorityWork " + from);
        if (!initialized.get()) {
            initWorkManager(context, () -> schedulePeriodicHighPriority(context, from));
            return;
        }
        if (!WorkerThrottle.shouldRun(context, "high_priority_time", 30 * 60 * 1000L)) {
            return;
        }
        final WorkManager workManager;
        if ((workManager = getWorkManager(context)) == null) return;
        workManager.enqueueUniquePeriodicWork("HighWork", ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(HighPriorityWorker.class, 30 * 60 * 1000, TimeUnit.MILLISECONDS)
                        .addTag("HighWork")
                        .setInputData(new Data.Builder()
                                .putString("from", from)
                                .build())
                        .build());
        WorkerThrottle.recordResult(context, "high_priority_time");
    }


    private static void initWorkManager(Context context, InitCallback initCallback) {
        try {
            san.cl.SanLog.debug("WorkerManager", "#initWorkManager " + initialized);
            if (initialized.get()) {
                return;
            }
            final WorkerThreadPool taskExecutor = new WorkerThreadPool();
            // WorkManager runs both its workers and its internal tasks on one pool, and its
            // JobScheduler job ids are kept in the range 10,000 to 20,000.
            WorkManager.initialize(context, new Configuration.Builder()
                    .setExecutor(taskExecutor)
                    .setTaskExecutor(taskExecutor)
                    .setJobSchedulerJobIdRange(10_000, 20_000)
                    .build());
        } catch (Exception exp) {
            // An exception here, for example because WorkManager is already initialized, is only
            // logged.
            san.cl.SanLog.debug("WorkerManager", "#initWorkManager " + exp);
        } finally {
            // The flag is set and the callback runs even when initialization failed, so callers
            // always go on to scheduling and getWorkManager decides whether to proceed.
            initialized.set(true);
            initCallback.onInitFinished();
        }
    }

    @Nullable
    private static WorkManager getWorkManager(Context context) {
        try {
            return WorkManager.getInstance(context);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isForbiddenWorker() {
        return CloudConfigStore.getBoolean(AppContextHolder.getAppContext(), "forbidden_worker", false);
    }

    interface InitCallback {
        void onInitFinished();
    }
}
