package san.ak;

import android.content.Context;

/**
 * Reports an install credited to an ad record.
 */
public class getErrorMessage {

    public static void AdError(Context context, san.ao.values record, String packageName) {
        san.cl.getErrorCode.toString("CPI.Install", "install " + packageName + " of ad " + record.getLocalExtras
                + ", reinstall = " + record.setNetworkId);
    }
}
