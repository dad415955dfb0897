package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivatix.ads.core.ConfigManager;
import com.brivatix.core.InitProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Map;

import stubs.StandInServer;

/**
 * Starts the stand-in config server and the example host app under Robolectric, and prints what
 * the host sees.
 * Run: mvn -B -q test -Dtest=ExampleHostRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleHostRun {
    private static StandInServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        // Port 0 lets the system pick a free port. serverUrl must be set here, before Robolectric
        // creates ExampleApp, whose onCreate reads it.
        server = StandInServer.start(0, Paths.get("example/config.json"));
        ExampleApp.serverUrl = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.close();
    }

    private static void waitForSync(String key, int seconds) throws InterruptedException {
        // Polls in 100 ms steps, up to `seconds` seconds, for a non-empty value and returns
        // silently on timeout. It then drains the main looper once so that posted callbacks run.
        for (int i = 0; i < seconds * 10 && !ExampleApp.cloudConfig.hasConfig(null, key); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        waitForSync("cache_data_time", 20);

        System.out.println("[example] init error: " + ExampleApp.initError);
        System.out.println("[example] init finished: " + InitProxy.isInitialized());
        System.out.println("[example] settings in use: beyla id = " + san.bt.BeylaIdProvider.getBeylaId()
                + ", cloud config = " + ExampleApp.settings.getCloudConfigImpl().getClass().getSimpleName()
                + ", stats = " + ExampleApp.settings.getStatsInjection().getClass().getSimpleName());
        System.out.println("[example] config stored by the SDK:");
        for (Map.Entry<String, String> entry : ExampleApp.cloudConfig.values.entrySet()) {
            System.out.println("[example]   " + entry.getKey() + " = " + entry.getValue());
        }

        // The failure path: a server that answers "retry" (ret_code 10010) leaves the stored
        // config as it was and reports the code through the stats.
        server.close();
        // The new server gets a new port. The stored san_urls value is replaced whole, so it loses
        // its "ad_request" entry.
        server = StandInServer.start(0, Paths.get("example/config-retry.json"));
        ExampleApp.cloudConfig.setConfig(null, "san_urls", "{\"config\":\"http://127.0.0.1:" + server.getPort() + "/config\"}");
        // A forced sync, run directly on the test thread. It returns whether the config was
        // stored.
        boolean synced = ConfigManager.getInstance().sync(RuntimeEnvironment.getApplication(), ConfigManager.PORTAL_APP_INIT, true);
        System.out.println("[example] forced sync against a server answering ret_code 10010: stored = " + synced
                + ", config_version still " + ExampleApp.cloudConfig.getStringConfig(null, "config_version", ""));

        System.out.println("[example] events that reached IStats:");
        // Held while iterating so that an add from an SDK thread cannot change the list mid-loop.
        synchronized (ExampleApp.events) {
            for (String event : ExampleApp.events) {
                System.out.println("[example]   " + event);
            }
        }
    }
}
