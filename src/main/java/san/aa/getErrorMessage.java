package san.aa;

import com.brivatix.ads.Task;

/**
 * Follow-up of a package change.
 */
class getErrorMessage extends Task {
    private final String packageName;

    getErrorMessage(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void execute() {
        san.cl.getErrorCode.toString("PkgReceiver", "package changed: " + packageName);
    }
}
