/*
 * Runs the high-priority routine as a task on the shared task helper, for use when scheduling
 * through WorkManager is turned off.
 */
package san.j;

import android.content.Context;

import com.brivatix.ads.Task;

class ExitWorkTask extends Task {

    final Context context;
    final String from;

    ExitWorkTask(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    @Override
    public void execute() throws Exception {
        HighPriorityWorker.runHighPriority(context, from);
    }
}
