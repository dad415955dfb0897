package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.brivatix.R;
import com.brivatix.api.ProAzBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The promotion popup in the example host: a downloaded APK waits for install, the SDK shows its
 * popup in its own layout and in the host's ProAzBuilder layout, the notification's trampoline
 * installs it, and a show past the day's limit is refused.
 * Run: mvn -B -q test -Dtest=PromotionRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionRun {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index of the first entry in ExampleApp.events not printed yet; printEvents moves it forward.
     */
    private int eventsShown;

    @Test
    public void run() throws Exception {
        // The APK in the app's external Downloads folder is the download that waits for install.
        // Files.copy throws if the file already exists.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "promoted.apk");
        Files.copy(Paths.get("stubs/files/promoted.apk"), apk.toPath());
        // At most 2 shows a day, so the third showPromotion below goes past the daily limit.
        ExampleApp.cloudConfig.setConfig(app, "promotion_config",
                "{\"delays\":{\"home\":300},\"max_show_count\":3,\"max_daily_show_count\":2}");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Events logged before the run starts are skipped.
        eventsShown = ExampleApp.events.size();

        san.o.PromotionManager.showPromotion(host, "home");
        // The popup appears later, so this polls for it.
        PopupWindow sdkPopup = waitForPopup();
        tap(sdkPopup, "sdk-layout", R.id.install_text);

        ProAzBuilder builder = new ProAzBuilder.Builder()
                .setLayoutId(R.layout.example_promotion_card)
                .setIconImage(R.id.example_promo_icon)
                .setDescTextId(R.id.example_promo_desc)
                .setCtaTextId(R.id.example_promo_cta)
                .setCloseImage(R.id.example_promo_close)
                .build();
        // The popup built with the host's layout becomes the latest popup window, which the tap
        // below uses.
        san.o.PromotionManager.getErrorCode(host, builder);
        tap(shadowOf(app).getLatestPopupWindow(), "host-layout", R.id.example_promo_close);

        san.o.PromotionNotification.showNotification(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 100001 must match the id the notification was posted under, or getNotification finds
        // nothing.
        Intent intent = shadowOf(shadowOf(notifications).getNotification(100001).fullScreenIntent).getSavedIntent();
        System.out.println("[example] notification's full-screen intent: " + intent.getComponent().getClassName() + " " + intent.getExtras());
        Activity trampoline = Robolectric.buildActivity(san.o.toString.class, intent).create().get();
        // Stops after 50 rounds even if the trampoline never finishes, about 2.5 s of real time
        // and 5 s of looper time.
        for (int i = 0; i < 50 && !trampoline.isFinishing(); i++) {
            idle();
        }
        System.out.println("[example] trampoline finished: " + trampoline.isFinishing() + ", started " + shadowOf(app).getNextStartedActivity());
        printEvents();

        // The refusal shows up either as a thrown exception or as the popup not showing. Both
        // outcomes are printed.
        try {
            san.o.PromotionManager.showPromotion(host, "home");
            for (int i = 0; i < 20; i++) {
                idle();
            }
            System.out.println("[example] a third show on the same day: popup showing " + sdkPopup.isShowing());
        } catch (RuntimeException e) {
            System.out.println("[example] a third show on the same day is refused, on the refusal path's hidden log string: " + e);
        }
    }

    private void idle() throws InterruptedException {
        // The sleep gives the pool threads time to finish execute(). idleFor then runs the
        // main-looper messages due within 100 ms, including delayed callbacks.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private PopupWindow waitForPopup() throws InterruptedException {
        // Gives up after 50 rounds and then returns null.
        for (int i = 0; i < 50 && shadowOf(app).getLatestPopupWindow() == null; i++) {
            idle();
        }
        return shadowOf(app).getLatestPopupWindow();
    }

    private void tap(PopupWindow popup, String name, int viewId) throws Exception {
        View content = popup.getContentView();
        // The content view is not drawn by a window here, so it is measured and laid out at the
        // popup's size first. Width and height must be positive pixel sizes, because createBitmap
        // rejects 0 and WRAP_CONTENT's -2.
        content.measure(View.MeasureSpec.makeMeasureSpec(popup.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(popup.getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(0, 0, popup.getWidth(), popup.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(popup.getWidth(), popup.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The grey shows through wherever the popup is transparent.
        canvas.drawColor(Color.LTGRAY);
        content.draw(canvas);
        File png = new File("target/example/promotion-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[example] " + name + " popup shown over " + popup.getContentView().getContext().getClass().getSimpleName()
                + ", saved as " + png);
        // Throws NullPointerException if the layout has no view with this id.
        content.findViewById(viewId).performClick();
        System.out.println("[example] tapped " + app.getResources().getResourceEntryName(viewId) + ": popup showing " + popup.isShowing()
                + ", started " + shadowOf(app).getNextStartedActivity());
        printEvents();
    }

    private void printEvents() {
        // Takes the list's lock while reading, so appends that take the same lock wait until
        // printing is done.
        synchronized (ExampleApp.events) {
            for (; eventsShown < ExampleApp.events.size(); eventsShown++) {
                System.out.println("[example]   stats " + ExampleApp.events.get(eventsShown));
            }
        }
    }
}
