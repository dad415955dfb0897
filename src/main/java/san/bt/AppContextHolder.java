package san.bt;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context and values shared across the SDK by key.
 */
public class AppContextHolder {
    private static Context appContext;
    private static final Map<String, Object> values = new HashMap<>();

    /**
     * Stores the application context of the given context.
     */
    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Stores a shared value under the key, replacing any earlier value.
     */
    public static void putValue(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    /**
     * The shared value stored under the key, or null.
     */
    public static Object getValue(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    /**
     * Whether the current thread is the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
