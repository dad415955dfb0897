package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.brivatix.R;
import com.brivatix.ex.reserve.service.ReserveAlarmService;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import san.b.AdActionHelper;
import san.b.OfflineGuideDialog;
import san.bq.ReserveAlarm;
import san.bz.ReservePopup;
import stubs.StandInServer;

/**
 * The host app's offline guide and reservation popup: shows the dialog and taps its buttons,
 * shows the popup, turns its switch on and off, and prints the stored reservations and the
 * reserve alarm's decision; each screen is saved under target/example/.
 * Run: mvn -B -q test -Dtest=OfflineReserveRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineReserveRun {
    /**
     * Size of every saved image.
     */
    private static final int WIDTH = 360;
    private static final int HEIGHT = 640;
    private static StandInServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = StandInServer.start(0, Paths.get("example/reserve-config.json"));
        ExampleApp.serverUrl = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.close();
    }

    /**
     * Unlike a layout pass, this only sleeps and runs queued main-looper tasks.
     */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the screen and, over it, a window of its own at the given gravity offset from the bottom (-1: centred). */
    private static void save(View screen, View window, int bottomOffset, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        screen.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, WIDTH, HEIGHT);
        screen.draw(canvas);
        // AT_MOST lets the window keep its own size, capped at the screen.
        window.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        // With a window 200 px high: centred gives (640 - 200) / 2 = 220; an offset of 100 gives
        // 640 - 100 - 200 = 340.
        int top = bottomOffset < 0 ? (HEIGHT - window.getMeasuredHeight()) / 2 : HEIGHT - bottomOffset - window.getMeasuredHeight();
        canvas.translate((WIDTH - window.getMeasuredWidth()) / 2f, top);
        window.draw(canvas);
        File file = new File("target/example/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[example] screen saved: " + file.getPath());
    }

    /**
     * Builds the no-network activity from the intent the helper started. Once setup() runs, its
     * dialog can be found under the tag "dialog". Each call consumes the next started activity.
     */
    private static OfflineGuideDialog openOfflineGuide(Application app) {
        AdActionHelper.startNoNetActivity(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        san.b.getErrorCode screen = Robolectric.buildActivity(san.b.getErrorCode.class, intent).setup().get();
        return (OfflineGuideDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void reserved(String when) {
        System.out.println("[example] reserved apps " + when + ": " + san.u.WorkerEvents.getReservedApps());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits up to 200 x 100 ms = 20 s for the config server's reserve_config.
        for (int i = 0; i < 200 && !ExampleApp.cloudConfig.hasConfig(null, "reserve_config"); i++) {
            Thread.sleep(100);
        }
        System.out.println("[example] reserve_config from the config server: " + ExampleApp.cloudConfig.getStringConfig(null, "reserve_config", ""));

        OfflineGuideDialog dialog = openOfflineGuide(app);
        Activity noNetScreen = dialog.getActivity();
        save(noNetScreen.getWindow().getDecorView(), dialog.getDialog().getWindow().getDecorView(), -1, "offline_guide.png");
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        settle(2);
        System.out.println("[example] cancel tapped: dialog closed = " + !dialog.isAdded() + ", no-network screen finishing = " + noNetScreen.isFinishing());
        // Cancel closed the first dialog, so a new one is opened for the connect button.
        dialog = openOfflineGuide(app);
        noNetScreen = dialog.getActivity();
        dialog.getView().findViewById(R.id.tv_connect).performClick();
        settle(2);
        System.out.println("[example] connect tapped: opened " + shadowOf(noNetScreen).getNextStartedActivity().getAction()
                + ", no-network screen finishing = " + noNetScreen.isFinishing());

        Activity host = Robolectric.setupActivity(Activity.class);
        ReservePopup popup = new ReservePopup(host);
        popup.show(new san.bq.Reservation(new JSONObject("{\"package_name\":\"com.example.comingsoon\","
                + "\"tip\":\"Coming Soon Quest launches next week. Reserve it?\",\"extras\":{\"toastId\":\"t1\",\"pid\":\"example_banner\"}}")));
        settle(2);
        System.out.println("[example] reserve popup showing = " + popup.isShowing());
        save(host.getWindow().getDecorView(), popup.getContentView(), 100, "reserve_popup.png");
        reserved("before");

        Switch reserveSwitch = popup.getContentView().findViewById(R.id.reserve_switch);
        // The setChecked calls here and below each get 10 rounds, about 1 s, before the stored
        // list is read.
        reserveSwitch.setChecked(true);
        settle(10);
        reserved("after the switch is turned on");
        save(host.getWindow().getDecorView(), popup.getContentView(), 100, "reserve_popup_on.png");

        // The first check should start the service. The service then runs once by hand, and the
        // second check shows whether a check that just ran holds off the next start.
        ReserveAlarm.startReserveCheck(app, "worker", "example");
        settle(10);
        Intent service = shadowOf(app).getNextStartedService();
        System.out.println("[example] reserve alarm (rule: worker, 3600 s), first check: service started = " + (service != null));
        Robolectric.buildService(ReserveAlarmService.class, service).create().startCommand(0, 1);
        ReserveAlarm.startReserveCheck(app, "worker", "example");
        settle(10);
        System.out.println("[example] right after the service checked: service started = " + (shadowOf(app).getNextStartedService() != null));

        reserveSwitch.setChecked(false);
        settle(10);
        reserved("after the switch is turned off");
        // Thirty seconds of looper time show whether the popup closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        System.out.println("[example] 30 s later: reserve popup showing = " + popup.isShowing());

        System.out.println("[example] reservation and offline dialog events that reached IStats:");
        // The list is read under its own lock.
        synchronized (ExampleApp.events) {
            for (String event : ExampleApp.events) {
                if (event.contains("Reserve") || event.contains("Offline")) {
                    System.out.println("[example]   " + event);
                }
            }
        }
    }
}
