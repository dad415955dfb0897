package san.du;

import android.content.Context;

/**
 * The "need_alive_collect" step of init.
 */
public class AliveCollector {
    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final AliveCollector instance = new AliveCollector();

    public static AliveCollector getInstance() {
        return instance;
    }

    /**
     * Only writes a debug log line.
     */
    public void collect(Context context) {
        san.cl.SanLog.debug("AliveCollect", "collect " + context.getPackageName());
    }
}
