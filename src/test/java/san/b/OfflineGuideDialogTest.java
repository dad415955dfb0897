package san.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import san.bt.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class OfflineGuideDialogTest {

    @Test
    public void eachButtonReachesItsListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> calls = new ArrayList<>();
        OfflineGuideDialog dialog = new OfflineGuideDialog();
        dialog.setRetryListener(() -> calls.add("retry"));
        dialog.setCancelListener(() -> calls.add("close"));
        dialog.show(activity.getSupportFragmentManager(), "offline");
        // The idle commits the show transaction, so getView is not null below.
        shadowOf(Looper.getMainLooper()).idle();

        // Connect reaches the retry listener and cancel reaches the close listener.
        dialog.getView().findViewById(R.id.tv_connect).performClick();
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        // A back press or an outside touch cancels the dialog, which reaches the close listener too.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The calls come in click order; the cancel adds the second "close".
        assertEquals("[retry, close, close]", calls.toString());
    }

    @Test
    public void noNetScreenShowsTheDialogAndConnectOpensTheNetworkSettings() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        AdActionHelper.startNoNetActivity(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        getErrorCode screen = Robolectric.buildActivity(getErrorCode.class, started).setup().get();
        // The no-net screen adds its dialog under the tag "dialog".
        OfflineGuideDialog dialog = (OfflineGuideDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog");

        dialog.getView().findViewById(R.id.tv_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Connect on this screen opens the wireless settings and finishes the screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
