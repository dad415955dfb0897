package san.bg;

import android.content.Context;

/**
 * Attribution set-up at init; reports go through san.bg.AdError.
 */
public class getErrorCode {
    private static final getErrorCode instance = new getErrorCode();

    public static getErrorCode setErrorMessage() {
        return instance;
    }

    public void getErrorCode(Context context) {
        san.cl.getErrorCode.toString("Attribution", "init " + context.getPackageName());
    }
}
