/*
 * Provides the executor that WorkManager is configured with, and a thread factory that gives its
 * threads numbered names.
 */
package san.j;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerThreadPool extends ThreadPoolExecutor {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	/**
	 * 核心线程数：(CPU 数 - 1) 限定在 2~6 之间，再乘 3 加 1
	 */
	public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 6)) * 3 + 1;

	/**
	 * A SynchronousQueue holds no tasks, so each submission goes to an idle thread or to a new
	 * one. With an unbounded maximum, nothing is rejected for lack of capacity. Threads above the
	 * core count end after 60 idle seconds. Example core size: 8 CPUs give max(2, min(7, 6)) * 3 +
	 * 1 = 19.
	 */
	public WorkerThreadPool() {
		super(
				CORE_POOL_SIZE,
				Integer.MAX_VALUE,
				60,
				TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory("IO"));
	}

	public static class NamedThreadFactory implements ThreadFactory {
		/**
		 * This counter is shared by all factories, so each factory gets a distinct prefix such as
		 * "IO-1-Thread-", and its threads are named "IO-1-Thread-1", "IO-1-Thread-2" and so on.
		 */
		private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;

		public NamedThreadFactory(String prefix) {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
			namePrefix = prefix + "-" + POOL_NUMBER.getAndIncrement() + "-Thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
			// New threads take their daemon status and priority from the creating thread, so both
			// are reset here.
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			if (t.getPriority() != Thread.NORM_PRIORITY) {
				t.setPriority(Thread.NORM_PRIORITY);
			}
			return t;
		}
	}
}
