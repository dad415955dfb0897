package com.brivatix.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks: execute() runs on a thread pool, then callBack() on the main thread; a
 * UICallBackTask calls back after its delay.
 */
public class TaskHelper {
    private static volatile TaskHelper instance;

    /** One pool per pool id; run(task) uses pool 0. */
    private final Map<Integer, ExecutorService> executors = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskHelper() {
    }

    public static TaskHelper getInstance() {
        if (instance == null) {
            synchronized (TaskHelper.class) {
                if (instance == null) {
                    instance = new TaskHelper();
                }
            }
        }
        return instance;
    }

    public void run(Task task) {
        run(task, 0);
    }

    /**
     * Runs the task on the pool with the given id, so that tasks of one kind (the ad loads use 4)
     * run apart from the others.
     */
    public void run(final Task task, int poolId) {
        // Only a UICallBackTask waits. Other tasks call back as soon as execute() returns.
        final long delay = task instanceof Task.UICallBackTask ? ((Task.UICallBackTask) task).delay : 0;
        // computeIfAbsent creates each pool only once. The cached pools add threads as needed and
        // are never shut down.
        executors.computeIfAbsent(poolId, id -> Executors.newCachedThreadPool()).execute(() -> {
            final Exception error = execute(task);
            // The callback always runs on the main looper, even when execute() failed.
            mainHandler.postDelayed(() -> task.callBack(error), delay);
        });
    }

    /**
     * Runs execute() and returns what it threw, or null.
     */
    static Exception execute(Task task) {
        try {
            task.execute();
            return null;
        } catch (Exception e) {
            san.cl.SanLog.warn("TaskHelper", "task " + task.name + " failed: " + e);
            return e;
        }
    }
}
