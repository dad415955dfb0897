package san.ea;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class OfferwallContext {

    private static final Map resMap = new HashMap();
    /**
     * Volatile, so a context set on one thread is seen by others. getContext returns null until
     * setContext runs.
     */
    private static volatile Context context = null;

    public static void setContext(Context context) {
        OfferwallContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
