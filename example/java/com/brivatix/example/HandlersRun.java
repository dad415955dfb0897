package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.BannerAd;
import com.brivatix.ads.CommonActivityLifecycle;
import com.brivatix.ads.TestSuiteHelper;
import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.api.SanAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

/**
 * The handlers the SDK runs once it is started: the host app's Activity goes to the background,
 * comes back and ends, the scheduled worker runs, the "puppy" debug broadcast turns on the
 * self-check and asks for its report, and the test-suite API loads one Mads ad.
 * Run: mvn -B -q test -Dtest=HandlersRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class HandlersRun extends StandInRun {
    /**
     * Index in ExampleApp.events of the first event not yet printed. It is valid only while the
     * list only grows; clearing the list would make subList throw.
     */
    private static int printed;


    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /** Prints the events that reached the host's IStats since the last call, if asked to. */
    private static void printEvents(boolean print) {
        synchronized (ExampleApp.events) {
            // The subList view and the size are read under the same lock so that no add slips in
            // between.
            for (String event : ExampleApp.events.subList(printed, ExampleApp.events.size())) {
                // Even with print false, `printed` advances, so the events of a noisy stretch are
                // skipped.
                if (print) {
                    print("    IStats " + event);
                }
            }
            printed = ExampleApp.events.size();
        }
    }

    /** Runs the main looper for up to ten seconds until an event with that text reached IStats. */
    private static void awaitEvent(String text) throws InterruptedException {
        // Gives up silently after ten rounds, each 1 s of looper time. Events that were already
        // printed also match.
        for (int i = 0; i < 10; i++) {
            synchronized (ExampleApp.events) {
                if (ExampleApp.events.toString().contains(text)) {
                    return;
                }
            }
            AdLoadRun.idle(1);
        }
    }

    private static int globalReceivers(Application app) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Counts only GlobalReceiver registrations, which shows whether resuming registers
            // again and whether exit unregisters.
            if (wrapper.getBroadcastReceiver() instanceof san.cm.GlobalReceiver) {
                count++;
            }
        }
        return count;
    }

    private static void puppy(Application app, Intent intent) throws InterruptedException {
        app.sendBroadcast(intent);
        AdLoadRun.idle(2);
        print("puppy " + intent.getExtras() + ": debug log = " + san.cl.SanLog.isDebugEnabled()
                + ", test location = " + SanAdSdk.getTestLocation());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taken before the config wait, so the 10 s hold below counts from here.
        long start = System.currentTimeMillis();
        for (int i = 0; i < 200 && !ExampleApp.cloudConfig.hasConfig(null, "layer_config"); i++) {
            Thread.sleep(100);
        }
        awaitEvent("from=init");
        print("init scheduled the high-priority worker, WorkManager ran it once:");
        printEvents(true);

        CommonActivityLifecycle lifecycle = CommonActivityLifecycle.getInstance();
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        print("activity resumed: background = " + lifecycle.isAppInBackground() + ", top activity = "
                + lifecycle.getRunningTopActivity().getClass().getSimpleName()
                + ", global receiver registrations = " + globalReceivers(app));
        controller.pause().stop();
        print("activity stopped: background = " + lifecycle.isAppInBackground() + ", exit = " + lifecycle.shouldAppExit());
        printEvents(true);
        controller.restart().resume();
        print("activity back: background = " + lifecycle.isAppInBackground()
                + ", global receiver registrations = " + globalReceivers(app));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AdLoadRun.idle(1);
        print("network state broadcast to the global receiver:");
        printEvents(true);

        // The SDK holds off any sync but the app init's for 10 seconds after it.
        Thread.sleep(Math.max(0, start + 10_000 - System.currentTimeMillis()));
        puppy(app, new Intent("puppy").putExtra("expired", 1).putExtra("level", 1).putExtra("loc", "DE")
                .putExtra("exe", "ac_clear,ac_on"));
        awaitEvent("portal=PUPPY");
        print("  the puppy's forced config sync:");
        printEvents(true);
        AdLoadRun.load(new BannerAd(controller.get(), "example_banner"), "banner, while the self-check records");
        // Skips the events of the banner load.
        printEvents(false);
        puppy(app, new Intent("puppy").putExtra("exe", "ac_check"));
        // readAllBytes throws if "ac_check" wrote no report.
        File report = new File(app.getFilesDir(), "self_checker");
        print("self-check report " + report.getName() + ":\n" + new String(Files.readAllBytes(report.toPath())));
        puppy(app, new Intent("puppy").putExtra("expired", 0).putExtra("level", 0).putExtra("loc", "FR"));
        print("  an expired message is ignored: level and location stay");
        printEvents(false);

        TestSuiteHelper.init();
        print("test suite: SDK " + TestSuiteHelper.getSDKVersion() + ", mediation = " + TestSuiteHelper.supportMediation()
                + ", san supported = " + TestSuiteHelper.getIsSupport("san") + " (" + TestSuiteHelper.getAdapterVersion("san")
                + "), san app key in the manifest = '" + TestSuiteHelper.getAdNetworkKey("san") + "'");
        print("test suite layer config: " + TestSuiteHelper.getLayerConfig());
        print("test suite common config: " + TestSuiteHelper.getCommonConfig());
        final String[] result = new String[1];
        TestSuiteHelper.loadAd(app, "Mads", "example_native", "2002", AdFormat.NATIVE, null, new IAdListener.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                result[0] = "onAdLoaded " + adWrapper;
            }

            @Override
            public void onAdLoadError(AdError adError) {
                result[0] = "onAdLoadError " + adError;
            }
        });
        // result stays null if neither callback ran within ten seconds.
        for (int i = 0; i < 10 && result[0] == null; i++) {
            AdLoadRun.idle(1);
        }
        print("test suite load of Mads spot 2002: " + result[0] + ", the stand-in's last ads request: " + server.getLastAdsRequest());
        printEvents(false);

        controller.pause().stop().destroy();
        awaitEvent("from=EXIT");
        print("last activity destroyed: exit = " + lifecycle.shouldAppExit()
                + ", global receiver registrations = " + globalReceivers(app) + ", exit work:");
        printEvents(true);
        // get() blocks until WorkManager answers.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("HighWork").get()) {
            print("WorkManager's \"HighWork\": " + info.getState() + " " + info.getTags());
        }
        // Uses WorkManagerImpl only to print which executor the work ran on.
        print("WorkManager runs its work on " + androidx.work.impl.WorkManagerImpl.getInstance(app)
                .getConfiguration().getExecutor().getClass().getName());
    }
}
