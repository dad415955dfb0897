package san.ah;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivatix.api.SeenStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import san.ct.SdkStats;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

    /**
     * Commands travel in the "exe" extra of a "puppy" broadcast. The idle and the 500 ms sleep
     * give the work time to finish before the next step.
     */
    private static void puppy(Application app, String commands) throws InterruptedException {
        app.sendBroadcast(new Intent("puppy").putExtra("exe", commands));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
    }

    private static void requestEvent(Application app, String placement) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", placement);
        // Only "AD_RequestHandle_S" events carry the "pid" placement that the report groups by.
        SdkStats.onEvent(app, "AD_RequestHandle_S", null, params);
    }

    private static String report(Application app) throws Exception {
        puppy(app, "ac_check");
        // "ac_check" writes the report to "self_checker" in the files dir, and the report is read
        // back from there.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "self_checker").toPath()));
    }

    /**
     * The puppy's self-check commands: request events are kept only while it is on, "ac_check"
     * writes them grouped by placement, and "ac_clear" drops them.
     */
    @Test
    public void puppyCommandsRecordReportAndClearRequestEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SeenStats.initSdk(app);
        puppy(app, "ac_on");
        requestEvent(app, "kept");
        puppy(app, "ac_off");
        requestEvent(app, "dropped");

        String report = report(app);
        // Placements show in the report as "pid_" plus the placement.
        assertTrue(report.contains("pid_kept:"));
        assertFalse(report.contains("dropped"));

        puppy(app, "ac_clear");
        // After "ac_clear", a fresh report holds none of the events recorded before.
        assertFalse(report(app).contains("kept"));
    }
}
