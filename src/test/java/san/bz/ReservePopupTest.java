package san.bz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Switch;

import com.brivatix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import san.bt.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ReservePopupTest {

    /**
     * About 1 s of sleeps and idles lets the store and the notifier finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchStoresAndDropsTheReservation() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppContextHolder.setAppContext(activity);
        List<String> notified = new ArrayList<>();
        // The notifier is a singleton, so this listener sees every notice raised in this test.
        san.dg.ListenerChangeNotifier.getInstance().addListener((type, item) -> notified.add(type));
        ReservePopup popup = new ReservePopup(activity);
        popup.show(new san.bq.Reservation(new JSONObject("{\"package_name\":\"com.game.soon\",\"tip\":\"Reserve Soon\"}")));
        Switch reserveSwitch = popup.getContentView().findViewById(R.id.reserve_switch);

        reserveSwitch.setChecked(true);
        settle();
        // Checking the switch stores the reservation under its package name.
        assertEquals("com.game.soon", san.u.WorkerEvents.getReservedApps().getJSONObject(0).getString("package_name"));

        reserveSwitch.setChecked(false);
        settle();
        assertEquals(0, san.u.WorkerEvents.getReservedApps().length());
        // Each toggle, on or off, sends one "operate_reserve" notice.
        assertEquals("[operate_reserve, operate_reserve]", notified.toString());
    }
}
