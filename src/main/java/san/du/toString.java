package san.du;

import android.content.Context;

/**
 * The "need_alive_collect" step of init.
 */
public class toString {
    private static final toString instance = new toString();

    public static toString getErrorMessage() {
        return instance;
    }

    public void toString(Context context) {
        san.cl.SanLog.debug("AliveCollect", "collect " + context.getPackageName());
    }
}
