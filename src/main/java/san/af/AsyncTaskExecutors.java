package san.af;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The executor of the SDK's AsyncTasks.
 */
public class AsyncTaskExecutors {
    private static final AsyncTaskExecutors instance = new AsyncTaskExecutors();

    public static AsyncTaskExecutors getInstance() {
        return instance;
    }

    public Executor getExecutor() {
        // Every caller shares the platform AsyncTask pool; this class neither owns nor limits its
        // threads.
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
