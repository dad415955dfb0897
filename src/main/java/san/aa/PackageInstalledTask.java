package san.aa;

import android.content.Context;

import com.brivatix.ads.Task;

/**
 * An app was installed: finds the ad record that names its package and hands both to the
 * receiver's install handling.
 */
class PackageInstalledTask extends Task {
    private final PackageChangeReceiver receiver;
    private final Context context;
    private final String packageName;

    PackageInstalledTask(PackageChangeReceiver receiver, Context context, String packageName) {
        super("PkgReceiver.added");
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void execute() {
        // AdRecord.find queries the database, so it runs inside the task; when no clicked ad names
        // the package it returns null, and that null is passed on.
        PackageChangeReceiver.processPackage(receiver, context, packageName, san.ao.AdRecord.find(packageName));
    }
}
