/*
 * Reacts to package add or replace broadcasts by logging the package name and, only when
 * errorCode.getErrorCode() is set, queuing a PackageAddedTask so the listener runs on the UI
 * thread.
 */
package san.x;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivatix.ads.TaskHelper;

class PackageReceiver extends BroadcastReceiver {
    final TaskRedownloader.TaskListFragment errorCode;

    PackageReceiver(TaskRedownloader.TaskListFragment callback) {
        errorCode = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (!intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                && !intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            return;
        }

        // The data URI has the form package:name, so the scheme-specific part is the bare package
        // name.
        String pckName = intent.getData().getSchemeSpecificPart();
        san.cl.SanLog.error("GameTasksFragment", pckName + "安装成功");
        if (errorCode.getErrorCode() == null) {
            return;
        }

        TaskHelper.getInstance().run(new PackageAddedTask(this, pckName));
    }
}
