package san.ak;

import android.content.Context;

/**
 * Reports an install credited to an ad record.
 */
public class InstallReporter {

    public static void report(Context context, san.ao.AdRecord record, String packageName) {
        // record must be non-null, as its fields are read directly.
        san.cl.SanLog.debug("CPI.Install", "install " + packageName + " of ad " + record.adId
                + ", reinstall = " + record.reinstall);
    }
}
