package san.aa;

import android.content.Context;

import com.brivatix.ads.Task;

/**
 * An app was installed: finds the ad record that names its package and hands both to the
 * receiver's install handling.
 */
class toString extends Task {
    private final AdFormat receiver;
    private final Context context;
    private final String packageName;

    toString(AdFormat receiver, Context context, String packageName) {
        super("PkgReceiver.added");
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void execute() {
        AdFormat.processPackage(receiver, context, packageName, san.ao.values.find(packageName));
    }
}
