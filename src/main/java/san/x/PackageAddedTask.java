/*
 * Tells the receiver's getErrorCode() listener that a package was installed, passing its name and
 * the current time in milliseconds, on the UI thread.
 */
package san.x;

import com.brivatix.ads.Task;

class PackageAddedTask extends Task.UICallBackTask {
        final String packageName;
        final PackageReceiver receiver;

        PackageAddedTask(PackageReceiver receiver, String packageName) {
            this.receiver = receiver;
            this.packageName = packageName;
        }

        @Override
        public void callBackOnUIThread() {
            // Checked again because the receiver's own null check ran before this task was queued.
            if (receiver.errorCode.getErrorCode() != null) {
                receiver.errorCode.getErrorCode().onPackageInstalled(packageName, System.currentTimeMillis());
            }
        }
    }
