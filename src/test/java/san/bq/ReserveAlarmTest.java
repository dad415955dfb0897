package san.bq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivatix.core.CloudConfigImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

@RunWith(RobolectricTestRunner.class)
public class ReserveAlarmTest {

    /**
     * About 1 s of sleeps and idles lets the check finish. The result is null when no service was
     * started.
     */
    private static Intent check(Application app, String source) throws InterruptedException {
        ReserveAlarm.startReserveCheck(app, source, "test");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void alarmStartsTheServiceOnlyWhenItsRuleAllows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        CloudConfigStore.setListener(new CloudConfigImpl());
        // The worker rule allows one check per 3600, the open rule's -1 has no limit and the off
        // rule's 0 never starts. A source with no rule never starts either.
        CloudConfigStore.putString(app, "reserve_config",
                "{\"alarm_open\":true,\"alarm_rules\":{\"worker\":{\"interval\":3600},\"open\":{\"interval\":-1},\"off\":{\"interval\":0}}}");
        // Nothing reserved: no check.
        assertNull(check(app, "worker"));
        san.bv.ReservationStore.getInstance().save(new Reservation(new JSONObject("{\"package_name\":\"com.game.soon\"}")));

        // The started service gets the source in "source_type".
        assertEquals("worker", check(app, "worker").getStringExtra("source_type"));
        assertNull(check(app, "off"));
        assertNull(check(app, "missing"));
        // The service recorded its check: the hour of the worker rule has not passed, -1 has no limit.
        ReserveAlarmConfig.recordCheck(app);
        assertNull(check(app, "worker"));
        assertEquals("open", check(app, "open").getStringExtra("source_type"));
    }
}
