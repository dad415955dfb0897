package san.bg;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Attribution set-up at init: registers the package receiver (san.aa.PackageChangeReceiver) that credits app
 * installs to the ads they came from; reports go through san.bg.AttributionManager.
 */
public class AttributionSetup {
    private static final AttributionSetup instance = new AttributionSetup();

    public static AttributionSetup getInstance() {
        return instance;
    }

    public void init(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI; without this scheme the filter matches none of
        // them.
        filter.addDataScheme("package");
        // Each init call registers a new receiver on the context given.
        context.registerReceiver(new san.aa.PackageChangeReceiver(), filter);
        san.cl.SanLog.debug("Attribution", "init " + context.getPackageName());
    }
}
