/*
 * Wraps one DownloadRecord as a Task that asks its owner's bound download service to resume a
 * one-element list. owner.service is read when execute runs, not when the task is built.
 */
package san.n;

import com.brivatix.ads.Task;
import com.brivatix.ex.xz.base.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

class ResumeTask extends Task {
    final DownloadRecord record;
    final AdError owner;

    ResumeTask(AdError downloadService, DownloadRecord record) {
        this.owner = downloadService;
        this.record = record;
    }

    @Override
    public void execute() throws Exception {
        List<DownloadRecord> records = new ArrayList<>();
        records.add(record);
        owner.service.resume(records);
    }
}
