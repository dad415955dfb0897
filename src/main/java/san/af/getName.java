package san.af;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The executor of the SDK's AsyncTasks.
 */
public class getName {
    private static final getName instance = new getName();

    public static getName getErrorMessage() {
        return instance;
    }

    public Executor setErrorMessage() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
