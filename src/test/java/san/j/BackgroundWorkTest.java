package san.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.work.impl.WorkManagerImpl;

import com.brivatix.api.SeenStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import san.bt.CloudConfigStore;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    /**
     * Init schedules the high-priority worker on WorkManager set up with the SDK's own executor,
     * and it runs; scheduling it again within 30 minutes is throttled. With the cloud flag
     * "forbidden_worker" the exit work runs as a task instead of the worker, and a second exit
     * within five minutes runs none.
     */
    @Test
    public void workerRunsAtInitAndExitWithinItsThrottles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SeenStats stats = SeenStats.initSdk(app);
        // Waits up to 10 for the worker scheduled by init to report that it ran.
        stats.await("BG_Worker", "from=init", 10);
        assertTrue(WorkManagerImpl.getInstance(app).getConfiguration().getExecutor() instanceof WorkerThreadPool);
        // Comes within 30 minutes of the init scheduling, so it is throttled; its count is checked
        // as 0 below.
        WorkScheduler.schedulePeriodicHighPriority(app, "again");

        // Stored before the exits so they take the task path instead of the worker.
        CloudConfigStore.putString(app, "forbidden_worker", "true");
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        stats.await("Alive_WakeUp", "portal=worker-EXIT", 10);
        // A second exit well within five minutes; it must run no exit work at all.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        // Gives any EXIT worker a window to report. The test relies on the wait ending without
        // failing, since the count below must still be 0.
        stats.await("BG_Worker", "from=EXIT", 3);
        assertEquals(1, stats.count("BG_Worker", "from=init"));
        assertEquals(0, stats.count("BG_Worker", "from=again"));
        assertEquals(1, stats.count("Alive_WakeUp", "portal=worker-EXIT"));
        assertEquals(0, stats.count("BG_Worker", "from=EXIT"));
    }
}
