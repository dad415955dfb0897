package san.af;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Background check of an installed package.
 */
public class PackageCheckTask extends AsyncTask<Void, Void, Void> {
    private final String packageName;

    /**
     * The context is not kept; only the package name is stored, for the log.
     */
    public PackageCheckTask(Context context, String packageName) {
        this.packageName = packageName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        san.cl.SanLog.debug("PkgCheck", "installed " + packageName);
        return null;
    }
}
