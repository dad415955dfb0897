package san.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brivatix.api.SanAdSdk;
import com.brivatix.api.SanAdSettings;
import com.brivatix.core.CloudConfigImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import san.ao.AdRecord;
import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    private Application app;
    private StandInServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SanAdSdk.init(app, new SanAdSettings.Builder().build());
        AppContextHolder.setAppContext(app);
        // The tests write config through CloudConfigStore, so the store has its listener before
        // any test runs.
        CloudConfigStore.setListener(new CloudConfigImpl());
        Path config = Files.createTempFile("standin", ".json");
        Files.write(config, "{}".getBytes());
        // The server serves the "{}" config file. Port 0 lets it take a free port, which is read
        // back for base.
        server = StandInServer.start(0, config);
        base = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static san.cr.MadsAd ad(String id, String json) throws Exception {
        // The id goes into the JSON unescaped and json must be bare members without braces, so
        // neither may hold a stray quote.
        return new san.cr.MadsAd(new JSONObject("{\"ad_id\":\"" + id + "\"," + json + "}"));
    }

    /** Waits for the tracker's callback and says whether it reported a failure. */
    private static boolean await(CountDownLatch done, boolean[] failed) throws InterruptedException {
        // The 20 s limit turns a callback that never comes into a failed assert instead of a hung
        // test.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return failed[0];
    }

    @Test
    public void installAfterClickIsCreditedToTheAd() throws Exception {
        new san.be.ActionTrigger(ad("71", "\"product_info\":{\"package_name\":\"com.example.credited\"}"),
                new Handler(Looper.getMainLooper())).performClick(app, null);
        // The broadcast goes straight to the receiver, naming the same package as the clicked ad's
        // product_info.
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.credited")));
        // The loop treats an installStatus of 0 as not yet recorded. It polls at most 50 rounds of
        // 100 ms looper time plus a 50 ms real sleep.
        for (int i = 0; i < 50 && AdRecord.find("com.example.credited").installStatus == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        AdRecord record = AdRecord.find("com.example.credited");
        assertEquals("71", record.adId);
        assertEquals(AdRecord.InstallState.AZ_SUCCESS.toInt(), record.installStatus);
    }

    @Test
    public void failedShowUrlIsRetriedUpToItsLimit() throws Exception {
        // With a retry count of 2, the missing file is asked for twice in total before the
        // callback reports an error.
        CloudConfigStore.putString(app, "mads_config", "{\"track_retry_count\":2}");
        CountDownLatch done = new CountDownLatch(1);
        boolean[] failed = new boolean[1];
        san.bg.AttributionManager.getInstance().reportShow(Collections.singletonList(base + "/files/no-such-track"), ad("72", "\"cid\":\"1\""),
                isReportError -> {
                    failed[0] = isReportError;
                    done.countDown();
                });
        assertTrue(await(done, failed));
        assertEquals(2, server.getFileRequests().size());
    }

    @Test
    public void clickRedirectIsFollowed() throws Exception {
        CloudConfigStore.putString(app, "report_method", "0");
        CountDownLatch done = new CountDownLatch(1);
        boolean[] failed = new boolean[1];
        // The click URL redirects to "to". Track request 0 is the click and request 1 is the
        // landing reached by following it.
        san.bg.AttributionManager.getInstance().reportClick(Collections.singletonList(base + "/track/click?to=" + base + "/track/landed"),
                ad("73", "\"cid\":\"1\""), isReportError -> {
                    failed[0] = isReportError;
                    done.countDown();
                });
        assertFalse(await(done, failed));
        assertEquals("/track/landed", server.getTrackRequests().get(1));
    }
}
