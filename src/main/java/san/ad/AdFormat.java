package san.ad;

import java.util.PriorityQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serial delay queue: at most one task is handed to the executor at a time, and the next due task
 * is dispatched only after the current one finishes.
 */
public class AdFormat implements getErrorMessage {
    private final ReentrantLock lock;
    private Thread runningThread;
    private final Condition condition;
    private final PriorityQueue<DelayedTask> queue;
    private volatile DelayedTask currentTask;
    private boolean drainScheduled;
    private final Executor executor;

    /**
     * Creates a queue that hands each task to {@code executor} once its delay has passed.
     */
    public AdFormat(Executor executor) {
        this.lock = new ReentrantLock();
        this.condition = lock.newCondition();
        this.queue = new PriorityQueue<DelayedTask>();
        this.executor = executor;
    }

    @Override
    public void getErrorCode(san.ad.AdError task) {
        lock.lock();
        try {
            DelayedTask delayedTask = new DelayedTask(this, task);
            queue.add(delayedTask);
            // Only a new head changes how long the waiting thread must sleep, so inserts behind
            // the head need no wake-up.
            if (delayedTask != queue.peek()) {
                //要执行的delayedTask不是队列的头部  不管它
                return;
            }
            //now delayedTask is in queue's head
            if (runningThread != null) {
                //a thread is waiting on the condition, wake it up
                condition.signal();
                return;
            }
            // A running task calls drainQueue from its finally block, and that call picks up the
            // new head.
            if (currentTask != null || drainScheduled) {
                //now a task is being running,do not stop it and start another
                return;
            }
            // With no waiter, no running task and no drain already on its way, a drain must be
            // started; it runs on a different executor from the one tasks run on.
            drainScheduled = true;
            san.ei.getErrorCode.getErrorCode().setErrorMessage().getErrorMessage().execute(new Runnable() {
                @Override
                public void run() {
                    drainQueue();
                }
            });
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hands the first due task to the executor and returns. While the head task is not due yet,
     * waits on the condition until its delay passes or a new head task arrives. Returns when the
     * queue is empty.
     */
    void drainQueue() {
        lock.lock();
        try {
            // Cleared on entry because the finished task reaches here through its own finally
            // block.
            currentTask = null;
            drainScheduled = false;
            while (true) {
                DelayedTask dt = queue.peek();
                if (dt == null) {
                    return;
                }
                long nanos = dt.getDelay(TimeUnit.NANOSECONDS);
                if (nanos > 0) {
                    // Wait until the head task is due or a new head task signals.
                    runningThread = Thread.currentThread();
                    try {
                        condition.awaitNanos(nanos);
                    } catch (Throwable e) {
                        // On interruption or any other failure, all pending tasks are dropped and
                        // the error is reported; the loop then sees an empty queue and returns.
                        queue.clear();
                        san.y.getErrorMessage.setErrorMessage(new san.y.AdError(e));
                    }
                    // The loop re-reads the head, since a signal may have replaced it or its delay
                    // may have elapsed.
                    runningThread = null;
                } else {
                    // Hand the due task to the executor; it drains the queue again once finished.
                    currentTask = queue.poll();
                    executor.execute(currentTask);
                    return;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    static class DelayedTask implements Runnable, Delayed {
        final AdFormat owner;
        final san.ad.AdError task;

        public DelayedTask(AdFormat owner, san.ad.AdError task) {
            this.owner = owner;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // In a finally block so that a throwing task still lets the queue advance.
                owner.drainQueue();
            }
        }

        @Override
        public long getDelay(TimeUnit timeUnit) {
            return task.getDelay(timeUnit);
        }

        public int compareDelay(Delayed delayed) {
            return task.getErrorMessage(delayed);
        }

        @Override
        public int compareTo(Delayed another) {
            // Queue order is delegated entirely to the wrapped task's comparison.
            return compareDelay(another);
        }
    }
}
