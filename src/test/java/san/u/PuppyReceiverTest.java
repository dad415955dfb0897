package san.u;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivatix.api.SanAdSdk;
import com.brivatix.api.SanAdSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug receiver that init registers: a "puppy" broadcast sets the log level while its expiry
 * lasts, and the test location it carries.
 */
@RunWith(RobolectricTestRunner.class)
public class PuppyReceiverTest {

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        // Delivery happens only once the main looper is idled, so the level is read after the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastAppliesLevelAndLocationOnlyWithinItsExpiry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SanAdSdk.init(app, new SanAdSettings.Builder().build());
        // Init alone leaves debug logging off.
        assertFalse(san.cl.SanLog.isDebugEnabled());

        // With no expiry (0 hours) the stored level is not applied.
        send(app, new Intent("puppy").putExtra("level", 1));
        assertFalse(san.cl.SanLog.isDebugEnabled());

        // An expiry of 1 hour lets level 1 apply, and the location travels in the same broadcast.
        send(app, new Intent("puppy").putExtra("expired", 1).putExtra("level", 1).putExtra("loc", "DE"));
        assertTrue(san.cl.SanLog.isDebugEnabled());
        assertTrue("DE".equals(SanAdSdk.getTestLocation()));

        // Level 0 turns debug off again even though this broadcast has no expiry.
        send(app, new Intent("puppy").putExtra("level", 0));
        assertFalse(san.cl.SanLog.isDebugEnabled());
    }
}
