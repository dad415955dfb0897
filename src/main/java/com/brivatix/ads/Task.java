package com.brivatix.ads;

/**
 * A unit of work for TaskHelper: execute() runs on a background thread, then callBack() runs on
 * the main thread with the exception execute() threw, or null.
 */
public abstract class Task implements Runnable {
    /**
     * Appears only in TaskHelper's failure log. It may be null.
     */
    final String name;

    public Task() {
        this(null);
    }

    public Task(String name) {
        this.name = name;
    }

    public abstract void execute() throws Exception;

    /**
     * Called after execute() with the exception it threw, or null when it finished normally.
     */
    public void callBack(Exception e) {
    }

    /**
     * Runs the whole task on the calling thread: execute(), then callBack().
     */
    @Override
    public void run() {
        // Unlike TaskHelper.run, both parts run on the calling thread, and a UICallBackTask's
        // delay is ignored.
        callBack(TaskHelper.execute(this));
    }

    /**
     * A task whose callBackOnUIThread() runs on the main thread, after its delay; execute() may do
     * the background part first.
     */
    public abstract static class UICallBackTask extends Task {
        /**
         * Milliseconds, counted from the end of execute().
         */
        final long delay;

        public UICallBackTask() {
            this(0L);
        }

        public UICallBackTask(long delay) {
            this.delay = delay;
        }

        @Override
        public void execute() {
        }

        @Override
        public void callBack(Exception e) {
            // The exception from execute() is ignored.
            callBackOnUIThread();
        }

        public abstract void callBackOnUIThread();
    }
}
