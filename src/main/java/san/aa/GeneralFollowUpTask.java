package san.aa;

import com.brivatix.ads.Task;

/**
 * Follow-up of any package change.
 */
class GeneralFollowUpTask extends Task {

    @Override
    public void execute() {
        // This runs after every package broadcast the receiver handles, and only logs.
        san.cl.SanLog.debug("PkgReceiver", "packages changed");
    }
}
