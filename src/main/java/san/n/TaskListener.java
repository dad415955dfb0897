/*
 * Answers four overridden task callbacks for its owner: a check that returns true only when a task
 * may proceed, progress reports, failures and completion. Each callback casts the task to
 * setErrorMessage and reads its DownloadRecord through setAdFormat(). It then sets a status,
 * passes the record to san.dd.toString.setErrorMessage().AdError, and reports to the owner through
 * the owner's access$ methods. A compare-and-set flag from access$3000 links the callbacks:
 * access$3100 runs only when a start flips it from false to true, and access$3300 runs only after
 * a compare-and-set that finds it true. The static stateA/stateB counters choose between branches,
 * and transform builds the strings written to the log on completion.
 */
package san.n;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.brivatix.common.tasks.TransmitException;
import com.brivatix.ex.xz.base.DownloadRecord;

import san.bt.getMinIntervalToStart;
import san.bt.AppContextHolder;

class TaskListener implements com.brivatix.common.tasks.AdError {

    /**
     * The owner whose access$ methods receive record updates and outcomes, and whose flag gates
     * access$3100 and access$3300.
     */
    final getErrorMessage owner;

    /**
     * Counters shared by all instances and advanced with % 128; their parity chooses between
     * branches in several callbacks.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * Subtracted from each character that transform produces.
     */
    private static int cipherKey = 53;

    TaskListener(getErrorMessage owner) {
        this.owner = owner;
    }

    /**
     * Decides whether a task may proceed. It returns true only after setting the record to
     * WAITING, and returns false after setting a pause or storage status.
     */
    @Override
    public boolean getErrorMessage(com.brivatix.common.tasks.toString task) {
        int seed = stateA + 107;
        stateB = seed % 128;
        setErrorMessage downloadTask = (setErrorMessage) task;
        setErrorMessage taskRef = downloadTask;
        DownloadRecord record = downloadTask.setAdFormat();
        boolean isGetNameTask;
        // Tasks of type getName skip the whole pause and storage check and go straight to the
        // start steps below; isGetNameTask is also passed along with later outcomes.
        if (!(isGetNameTask = downloadTask instanceof getName)) {
            // A record in USER_PAUSE takes the default branch: it is only handed to the owner and
            // the task does not proceed.
            switch (record.getStatus() == DownloadRecord.setErrorMessage.USER_PAUSE ? 0 : 1) {
                case 1:
                    // When access$2700() is false or NetUtils.values(...) returns -1, control
                    // falls through to the AUTO_PAUSE steps after this block.
                    if (getErrorMessage.access$2700()) {
                        int seed2 = stateB + 119;
                        stateA = seed2 % 128;
                        if (san.bt.NetUtils.values(getRemainedDelayTime.getErrorCode()) != -1) {
                            // A value of 0 sets MOBILE_PAUSE only when
                            // san.ao.getErrorCode.getErrorMessage() is false; otherwise the
                            // getAdFormat() check below still runs.
                            if (san.bt.NetUtils.values(getRemainedDelayTime.getErrorCode()) == 0) {
                                int seed3 = stateB + 31;
                                stateA = seed3 % 128;
                                if (!san.ao.getErrorCode.getErrorMessage()) {
                                    record.setStatus(DownloadRecord.setErrorMessage.MOBILE_PAUSE);
                                    san.dd.toString.setErrorMessage().AdError(record);
                                    getErrorMessage.access$2600(this.owner, record);
                                    return false;
                                }
                            }
                            // A false getAdFormat() on the task sets NO_ENOUGH_STORAGE and reports
                            // it through access$2800 with a TransmitException of code 7, the same
                            // code that the failure callback maps to this status.
                            if (!taskRef.getAdFormat())  {
                                record.setStatus(DownloadRecord.setErrorMessage.NO_ENOUGH_STORAGE);
                                san.dd.toString.setErrorMessage().AdError(record);
                                getErrorMessage.access$2800(this.owner, record, false, isGetNameTask, new TransmitException(7, ""));
                                return false;
                            }
                            // allowed to start: continue below
                            break;
                        }
                    }
                    record.setStatus(DownloadRecord.setErrorMessage.AUTO_PAUSE);
                    san.dd.toString.setErrorMessage().AdError(record);
                    getErrorMessage.access$2600(this.owner, record);
                    return false;
                default:
                    getErrorMessage.access$2600(this.owner, record);
                    return false;
            }
        }

        // Reached only by getName tasks and by tasks that passed every check above.
        taskRef.AdInfo();

        record.setStatus(DownloadRecord.setErrorMessage.WAITING);
        // The really-start mark is set at most once: only on a record not yet marked, and only
        // when the NetUtils value is not -1 or the task is a getName.
        if (!record.isReallyStart()) {
            int seed4 = stateA + 41;
            stateB = seed4 % 128 ;
            if (san.bt.NetUtils.values(getRemainedDelayTime.getErrorCode()) != -1
                    || isGetNameTask) {
                record.setReallyStart();
                san.cu.AdError.getErrorMessage(record);
            }
        }
        san.dd.toString.setErrorMessage().AdError(record);
        getErrorMessage.access$2900(this.owner, record);

        // Only a start that finds the owner's flag false triggers access$3100; later starts find
        // the flag already true and skip it.
        if (getErrorMessage.access$3000(this.owner).compareAndSet(false, true)) {
            getErrorMessage.access$3100(this.owner);
        }

        int seed5 = stateA + 109;
        stateB = seed5 % 128 ;
        return true;
    }

    /**
     * Handles a progress report. A damper stored on the record and created on first use decides
     * whether the report is passed on. When the damper rejects completedSize, the method returns
     * before the record, status or owner are touched; only the task's toString(completedSize) call
     * has run.
     */
    @Override
    public void setErrorMessage(com.brivatix.common.tasks.toString task, long totalSize, long completedSize) {
        setErrorMessage downloadTask = (setErrorMessage) task;
        setErrorMessage taskRef = downloadTask;
        downloadTask.toString(completedSize);
        com.brivatix.ex.xz.base.getName progressDamper;
        if ((progressDamper = downloadTask.setAdFormat().getProgressDamper()) ==
                        null) {
            progressDamper = new com.brivatix.ex.xz.base.getName(totalSize, completedSize, 300L, 800L);
            taskRef.setAdFormat().setProgressDamper(progressDamper);
        }

        if (!progressDamper.setErrorMessage(completedSize)) {
            return;
        }
        progressDamper.getErrorCode(completedSize);

        taskRef.setAdFormat().setCompletedSize(completedSize);
        // A record in USER_PAUSE keeps that status while progress arrives; any other status that
        // is not PROCESSING is switched to PROCESSING.
        if (taskRef.setAdFormat().getStatus() !=
                DownloadRecord.setErrorMessage.USER_PAUSE) {
            DownloadRecord.setErrorMessage status = DownloadRecord.setErrorMessage.PROCESSING;
            if (taskRef.setAdFormat().getStatus() != status) {
                int seed = stateB + 103;
                stateA = seed % 128 ;
                if (seed % 2 != 0) {
                    taskRef.setAdFormat().setStatus(status);
                    try {
                        ((TaskListener) null).superHashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    taskRef.setAdFormat().setStatus(status);
                }
                int seed2 = stateA + 15;
                stateB = seed2 % 128 ;
            }
        }

        // The owner gets each report the first damper accepts. The record write below is gated
        // separately by a second damper, built with 2000 and 5000 in place of 300 and 800.
        getErrorMessage.access$3200(this.owner, taskRef.setAdFormat(), totalSize, completedSize);

        com.brivatix.ex.xz.base.getName storeProgressDmaper;
        if ((storeProgressDmaper = taskRef.setAdFormat().getStoreProgressDmaper()) == null) {
            storeProgressDmaper = new com.brivatix.ex.xz.base.getName(totalSize, completedSize, 2000L, 5000L);
            taskRef.setAdFormat().setStoreProgressDamper(storeProgressDmaper);
        }

        switch(storeProgressDmaper.setErrorMessage(completedSize) ? 'Y' : 'h') {
            case 'h':
                break;
            default:
                int seed3 = stateB + 23;
                stateA = seed3 % 128 ;
                storeProgressDmaper.getErrorCode(completedSize);

                san.dd.toString.setErrorMessage().AdError(taskRef.setAdFormat());
        }
    }

    /**
     * Handles a failed task. e is cast to TransmitException, so any other exception type makes the
     * cast throw. The only true return is the retry path; every other path returns false.
     */
    @Override
    public boolean getErrorMessage(com.brivatix.common.tasks.toString task, Exception e) {
        getMinIntervalToStart.getErrorMessage(e instanceof TransmitException);
        TransmitException transmitError = (TransmitException) e;
        setErrorMessage taskObj = (setErrorMessage) task;
        // The record is passed on before any status change, so the early returns below still hand
        // it over.
        san.dd.toString.setErrorMessage().AdError(taskObj.setAdFormat());

        // When AdFormat() on the task is true, no status is set; the owner flag is cleared, and
        // access$3300 called, only if access$2300 accepts the task's getErrorCode() value.
        if (task.AdFormat()) {
            int seed = stateB + 91;
            stateA = seed % 128 ;
            switch(getErrorMessage.access$2300(this.owner).toString(taskObj.getErrorCode()) ? 'L' : 'W') {
                case 'W':
                    break;
                default:
                    if (getErrorMessage.access$3000(this.owner).compareAndSet(true, false)) {
                        getErrorMessage.access$3300(this.owner);
                    }
            }
            return false;
        }

        // code 15: paused by the user
        if (transmitError.getCode() == 15) {
            taskObj.setAdFormat().setStatus(DownloadRecord.setErrorMessage.USER_PAUSE);
            san.dd.toString.setErrorMessage().AdError(taskObj.setAdFormat());
            getErrorMessage.access$2600(this.owner, taskObj.setAdFormat());

            switch(getErrorMessage.access$2300(this.owner).toString(taskObj.getErrorCode()) ? '%' : 'Y') {
                case 'Y':
                    break;
                default:
                    if (getErrorMessage.access$3000(this.owner).compareAndSet(true, false)) {
                        getErrorMessage.access$3300(this.owner);
                    }
            }
            return false;
        }

        DownloadRecord.setErrorMessage status =
                taskObj.setAdFormat().getStatus();
        // paused becomes 1 when the record already holds USER_PAUSE, AUTO_PAUSE or MOBILE_PAUSE,
        // and 0 otherwise.
        int paused;
        if (status != DownloadRecord.setErrorMessage.USER_PAUSE &&
                status != DownloadRecord.setErrorMessage.AUTO_PAUSE) {
            if (status != DownloadRecord.setErrorMessage.MOBILE_PAUSE) {
                paused = 0;
            } else {
                int seed = stateA + 107;
                stateB = seed % 128 ;
                paused = 1;
            }
        } else {
            paused = 1;
        }

        int retry;
        // A retry needs three conditions: values() is below setLoadStartTime(), paused is 0 and
        // AdFormat() is false. For example, values() 1 against 3 with status PROCESSING gives
        // retry 1.
        if (taskObj.values() < taskObj.setLoadStartTime()) {
            if (paused == 0) {
                retry = !taskObj.AdFormat() ? 1 : 0;
            } else {
                retry = 0;
            }
        } else {
            retry = 0;
        }

        // A retry sets the record back to WAITING, hands it to the owner and calls AdError(2000L)
        // on the task.
        if (retry != 0) {
            taskObj.setAdFormat().setStatus(DownloadRecord.setErrorMessage.WAITING);
            san.dd.toString.setErrorMessage().AdError(taskObj.setAdFormat());
            getErrorMessage.access$2600(this.owner, taskObj.setAdFormat());

            taskObj.AdError(2000L);
            return true;
        }

        DownloadRecord record = taskObj.setAdFormat();
        // In this block, an unpaused task whose AdFormat() is false ends as NO_ENOUGH_STORAGE for
        // code 7, or as ERROR otherwise, and is reported through access$2800 with the exception;
        // the break then skips access$2600. Paused tasks and tasks whose AdFormat() is true only
        // reach access$2600.
        statusUpdate: {
            if (paused == 0) {
                int seed = stateA + 21;
                stateB = seed % 128 ;
                boolean stopped;
                if (seed % 2 == 0) {
                    stopped = taskObj.AdFormat();
                    try {
                        ((TaskListener) null).superHashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    stopped = taskObj.AdFormat();
                }
                if (!stopped) {
                    // code 7: not enough storage
                    if (transmitError.getCode() == 7) {
                        int seed2 = stateB + 111;
                        stateA = seed2 % 128 ;
                        record.setStatus(DownloadRecord.setErrorMessage.NO_ENOUGH_STORAGE);
                        san.dd.toString.setErrorMessage().AdError(record);
                        getErrorMessage.access$2800(this.owner, record, false, taskObj instanceof getName, transmitError);
                    } else if (paused == 0) {
                        int seed2 = stateA + 41;
                        stateB = seed2 % 128 ;
                        if (!taskObj.AdFormat()) {
                            int seed3 = stateB + 79;
                            stateA = seed3 % 128 ;
                            if (seed3 % 2 != 0) {
                                record.setStatus(DownloadRecord.setErrorMessage.ERROR);
                                san.dd.toString.setErrorMessage().AdError(record);
                                getErrorMessage.access$2800(this.owner, record, false, taskObj instanceof getName, transmitError);
                            } else {
                                record.setStatus(DownloadRecord.setErrorMessage.ERROR);
                                san.dd.toString.setErrorMessage().AdError(record);
                                getErrorMessage.access$2800(this.owner, record, false, taskObj instanceof getName, transmitError);
                            }
                        }
                    }
                    break statusUpdate;
                }
            }
            getErrorMessage.access$2600(this.owner, record);
        }

        // The flag is cleared and access$3300 is called only when access$2300 accepts the task and
        // the flag was true.
        if (getErrorMessage.access$2300(this.owner).toString(taskObj.getErrorCode())
                && getErrorMessage.access$3000(this.owner).compareAndSet(true, false)) {
            int seed = stateB + 19;
            stateA = seed % 128 ;
            getErrorMessage.access$3300(this.owner);
        }

        return false;
    }

    /**
     * Marks the record COMPLETED with the current time and reports it through access$2800. It then
     * writes a log entry and may call access$3300.
     */
    @Override
    public void AdError(com.brivatix.common.tasks.toString task, int paramInt) {
        setErrorMessage downloadTask = (setErrorMessage) task;
        setErrorMessage taskRef = downloadTask;
        downloadTask.setAdFormat().setStatus(DownloadRecord.setErrorMessage.COMPLETED);
        downloadTask.setAdFormat().setCompleteTime(System.currentTimeMillis());
        san.dd.toString.setErrorMessage().AdError(taskRef.setAdFormat());

        // The boolean is true here and false on the failure paths; this path passes a null
        // exception.
        getErrorMessage.access$2800(this.owner, taskRef.setAdFormat(), true, taskRef instanceof getName, null);

        int firstLength = 15 + (ViewConfiguration.getDoubleTapTimeout() >> 16);
        float zeroFloat = TypedValue.complexToFloat(0);
        // Both strings passed to san.cl.SanLog.toString are built by transform and then interned.
        san.cl.SanLog.toString(
                transform(true, "", firstLength,
                        156 + (zeroFloat > 0.0F ? 1 : (zeroFloat == 0.0F ? 0 : -1)),
                        2 + View.combineMeasuredStates(0, 0)).intern(),
                transform(true,
                        "",
                        22 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        153 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        14 + View.MeasureSpec.getSize(0)).intern());

        // Both parity branches require the flag to be true before access$3300 runs; the odd branch
        // also clears the flag, while the even branch leaves it true.
        if (getErrorMessage.access$2300(this.owner).toString(taskRef.getErrorCode())) {
            int seed = stateA + 57;
            stateB = seed % 128 ;
            if (seed % 2 == 0) {
                if (!getErrorMessage.access$3000(this.owner).compareAndSet(true, true)) {
                    return;
                }
            } else {
                if (!getErrorMessage.access$3000(this.owner).compareAndSet(true, false)) {
                    return;
                }
            }
            getErrorMessage.access$3300(this.owner);
            int seed2 = stateB + 81;
            stateA = seed2 % 128 ;
        }
    }

    /**
     * Builds length chars, each equal to offset plus the matching source char minus cipherKey,
     * wrapping within the char range. A positive rotation then rotates the chars left, and reverse
     * flips their order.
     */
    private static String transform(boolean reverse, String source, int length, int offset, int rotation) {
        char[] input = source != null ? source.toCharArray() : null;
        String result;
        // The loop index and the temporaries are static fields of san.c.getMinIntervalToStart, so
        // this lock stops concurrent callers from overwriting them.
        synchronized (san.c.getMinIntervalToStart.toString)
        {
            char[] output = new char[length];
            san.c.getMinIntervalToStart.getErrorCode = 0;
            while (san.c.getMinIntervalToStart.getErrorCode < length)
            {
                san.c.getMinIntervalToStart.AdError = input[san.c.getMinIntervalToStart.getErrorCode];
                output[san.c.getMinIntervalToStart.getErrorCode] = ((char)(offset + san.c.getMinIntervalToStart.AdError));
                output[san.c.getMinIntervalToStart.getErrorCode] -= cipherKey;
                san.c.getMinIntervalToStart.getErrorCode += 1;
            }
            if (rotation > 0)
            {
                san.c.getMinIntervalToStart.getErrorMessage = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                // This copy moves the first rotation chars to the tail, and the next copy moves
                // the rest to the front. For example, length 5 and rotation 2 turn abcde into
                // cdeab; rotation must not exceed length.
                System.arraycopy(copy, 0, output, length - san.c.getMinIntervalToStart.getErrorMessage, san.c.getMinIntervalToStart.getErrorMessage);
                System.arraycopy(copy, san.c.getMinIntervalToStart.getErrorMessage, output, 0, length - san.c.getMinIntervalToStart.getErrorMessage);
            }
            if (reverse)
            {
                char[] reversed = new char[length];
                san.c.getMinIntervalToStart.getErrorCode = 0;
                while (san.c.getMinIntervalToStart.getErrorCode < length)
                {
                    reversed[san.c.getMinIntervalToStart.getErrorCode] = output[(length - san.c.getMinIntervalToStart.getErrorCode - 1)];
                    san.c.getMinIntervalToStart.getErrorCode += 1;
                }
                output = reversed;
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
