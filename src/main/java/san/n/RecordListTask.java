/*
 * Loads the download records for one status in the background. The callback passes each record to
 * san.dw.getErrorMessage.getErrorMessage, then queues a RecordTask for each record whose URL has
 * no registered task yet.
 */
package san.n;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.ex.xz.base.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

class RecordListTask extends Task {
    /**
     * Starts as an empty list so that callBack has a list to read if execute never assigns one;
     * callBack also accepts a null result.
     */
    List<DownloadRecord> records = new ArrayList<>();
    final DownloadRecord.setErrorMessage status;
    final san.n.getErrorMessage owner;
    final boolean force;

    RecordListTask(getErrorMessage owner, DownloadRecord.setErrorMessage status, boolean force) {
        this.owner = owner;
        this.status = status;
        this.force = force;
    }

    @Override
    public void execute() throws Exception {
        this.records = san.dd.toString.setErrorMessage().getErrorCode(this.status, this.force, "");
    }

    @Override
    public void callBack(Exception ex) {
        if (this.records != null) {
            if (this.records.size() == 0) {
                return;
            }

            // This pass covers every record, including records that the next loop skips because a
            // task already exists for their URL.
            for (DownloadRecord record_ : this.records) {
                san.dw.getErrorMessage.getErrorMessage(this.owner, record_);
            }

            // Queue records in order, skipping any that already has a task.
            for (DownloadRecord record : this.records) {
                if (getErrorMessage.access$2300(this.owner).AdError(record.getDownloadUrl()) != null) {
                    continue;
                }

                // The new task is registered under the owner before the record is marked WAITING
                // and its RecordTask starts, so a later lookup by the same URL finds it and skips
                // the duplicate.
                setErrorMessage task = getErrorMessage.access$2400(this.owner, record);
                getErrorMessage.access$2300(this.owner).setErrorMessage(task);
                record.setStatus(DownloadRecord.setErrorMessage.WAITING);
                TaskHelper.getInstance().run(new RecordTask(this, record));
            }
        }
    }
}
