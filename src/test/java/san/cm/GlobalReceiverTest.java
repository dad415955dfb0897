package san.cm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.brivatix.api.SeenStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GlobalReceiverTest {

    /**
     * sendBroadcast only queues the delivery; idling the main looper runs the receiver, so the
     * count read right after already includes it.
     */
    private static void networkChanged(Application app) {
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first resume registers the global receiver, and resuming the only activity again does
     * not register it twice: a broadcast is one wake-up. At app exit it is unregistered.
     */
    @Test
    public void oneWakeUpPerBroadcastWhileTheAppLivesAndNoneAfterExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SeenStats stats = SeenStats.initSdk(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Resumes the same activity a second time. If the receiver were registered again, one
        // broadcast would count 2.
        controller.pause().stop().restart().resume();

        networkChanged(app);
        assertEquals(1, stats.count("Alive_WakeUp", "portal=broadcast_net_changed"));

        // Destroying the only activity is the app exit. The count staying at 1 shows the receiver
        // no longer gets broadcasts.
        controller.pause().stop().destroy();
        networkChanged(app);
        assertEquals(1, stats.count("Alive_WakeUp", "portal=broadcast_net_changed"));
    }
}
