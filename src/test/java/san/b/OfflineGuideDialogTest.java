package san.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_connect).performClick();
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        // A back press or an outside touch cancels the dialog, which reaches the close listener too.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[retry, close, close]", calls.toString());
    }
}
