package san.cl;

import android.util.Log;

import java.util.Locale;

/**
 * Static logger over android.util.Log. Every tag gets the SAN. prefix, and most messages start
 * with the calling thread's id in brackets.
 */
public class SanLog {
    /**
     * One static level is shared by every caller, so setLogLevel changes it for all of them at
     * once.
     */
    private static int logLevel = 10;

    public static void verbose(String TAG, String str) {
        // Levels run from 2 (verbose) up to 7 (assert), so a method logs only when logLevel is at
        // or below its own level. The default of 10 silences every gated method.
        if (logLevel > 2) {
            return;
        }
        Log.v("SAN." + TAG, String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), str));
    }

    public static void debug(String TAG, String str) {
        if (logLevel > 3) {
            return;
        }
        Log.d("SAN." + TAG, String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), str));
    }

    public static void debug(String TAG, String str, Throwable t) {
        if (logLevel > 3) {
            return;
        }
        // Adds the current thread id and the throwable's full stack trace after the message.
        Log.d("SAN." + TAG, String.format(Locale.US, "[%d] %s - %s", Thread.currentThread().getId(), str, Log.getStackTraceString(t)));
    }

    /**
     * A call with a single Throwable after the message resolves to the Throwable overload, because
     * varargs methods are chosen last. A format that does not fit its args throws from
     * String.format, and nothing here catches it.
     */
    public static void debug(String Tag, String format, Object... args) {
        if (logLevel > 3) {
            return;
        }
        // Unlike the other methods, this one adds no thread-id prefix, and the caller's format
        // string is applied with Locale.US.
        Log.d("SAN." + Tag, String.format(Locale.US, format, args));
    }

    public static void info(String TAG, String str) {
        if (logLevel > 4) {
            return;
        }
        Log.i("SAN." + TAG, String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), str));
    }

    public static void warn(String TAG, String str) {
        if (logLevel > 5) {
            return;
        }
        Log.w("SAN." + TAG, String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), str));
    }

    public static void warn(String TAG, Throwable t) {
        if (logLevel > 5) {
            return;
        }
        // Logs the stack trace alone, with no message and no thread id.
        Log.w("SAN." + TAG, Log.getStackTraceString(t));
    }

    public static void warn(String TAG, String str, Throwable t) {
        if (logLevel > 5) {
            return;
        }
        Log.w("SAN." + TAG, String.format(Locale.US, "[%d] %s - %s", Thread.currentThread().getId(), str, Log.getStackTraceString(t)));
    }

    public static void error(String TAG, String str) {
        if (logLevel > 6) {
            return;
        }
        Log.e("SAN." + TAG, String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), str));
    }

    public static void error(String TAG, Throwable t) {
        if (logLevel > 6) {
            return;
        }
        Log.e("SAN." + TAG, Log.getStackTraceString(t));
    }

    public static void error(String TAG, String str, Throwable t) {
        if (logLevel > 6) {
            return;
        }
        Log.e("SAN." + TAG, String.format(Locale.US, "[%d] %s - %s", Thread.currentThread().getId(), str, Log.getStackTraceString(t)));
    }

    public static void wtf(String TAG, String str, Throwable t) {
        // Assert is level 7, so this logs at any level up to 7, but not at the default of 10.
        if (logLevel > 7) {
            return;
        }
        // The message and stack trace are joined directly, with no separator.
        Log.wtf("SAN." + TAG, str + Log.getStackTraceString(t));
    }

    /**
     * This is the only method with no level check, so it logs even at the default level.
     */
    public static void info(String str) {
        Log.i("SAN.Info", str);
    }

    /**
     * Any int is accepted. For example, 3 enables the debug, info, warn, error and assert methods
     * but not verbose.
     */
    public static void setLogLevel(int logLevel) {
        SanLog.logLevel = logLevel;
    }
    
    /**
     * This is true exactly when the debug-level methods would log.
     */
    public static boolean isDebugEnabled(){
        return logLevel <= 3;
    }
}
