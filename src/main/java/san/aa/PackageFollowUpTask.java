package san.aa;

import com.brivatix.ads.Task;

/**
 * Follow-up of a package change.
 */
class PackageFollowUpTask extends Task {
    private final String packageName;

    /**
     * Stores only the name; execute() uses it for the debug log and nothing else.
     */
    PackageFollowUpTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void execute() {
        san.cl.SanLog.debug("PkgReceiver", "package changed: " + packageName);
    }
}
