package san.o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.brivatix.R;
import com.brivatix.ads.CommonActivityLifecycle;
import com.brivatix.api.ProAzBuilder;
import com.brivatix.core.CloudConfigImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PromotionPopupTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own config and host.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CloudConfigImpl config = new CloudConfigImpl();
    private ActivityController<Activity> host;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setAppContext(app);
        CloudConfigStore.setListener(config);
        // Registered before host is built, so the lifecycle singleton sees host created and
        // resumed. The popup is expected to attach to host as the top activity.
        app.registerActivityLifecycleCallbacks(CommonActivityLifecycle.getInstance());
        host = Robolectric.buildActivity(Activity.class).setup();
        // Puts the promoted APK in the app's Downloads files dir, where the popup and its install
        // click look for it.
        Files.copy(Paths.get("stubs/files/promoted.apk"),
                new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "promoted.apk").toPath());
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void popupShowsOverTheTopActivityAndAClickInstallsAndDismisses() {
        PromotionPopupLauncher.showSdkPopup(app);
        SdkPromotionPopupView popup = SdkPromotionPopupView.getInstance(app);
        assertTrue(popup.isShowing());
        // The popup must take the top activity as its context, not the application it was launched
        // with.
        assertSame(host.get(), popup.getContentView().getContext());

        popup.getContentView().findViewById(R.id.install_text).performClick();
        assertFalse(popup.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        // The click must start the package installer, so the intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aHostLayoutPopupMadeOverAFinishedActivityIsMadeAgainOverTheNext() {
        ProAzBuilder builder = new ProAzBuilder.Builder().setLayoutId(R.layout.app_promotion_az_pop_view)
                .setIconImage(R.id.app_icon).setDescTextId(R.id.app_desc_text)
                .setCtaTextId(R.id.install_text).setCloseImage(R.id.install_close).build();
        ((Activity) HostPromotionPopupView.getInstance(host.get(), builder).createAdView(app).getContext()).finish();
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        View made = HostPromotionPopupView.getInstance(next.get(), builder).createAdView(next.get());
        // Destroyed before the assert; the view's context was already taken at creation.
        next.destroy();
        assertSame(next.get(), made.getContext());
    }

    @Test
    public void aPackageShownUpToItsLimitIsNotShownAgain() {
        // With a limit of 1, the single show below uses up the package's allowance. Closing
        // instead of installing still counts as a show.
        config.setConfig(app, "promotion_config", "{\"max_show_count\":1}");
        PromotionPopupLauncher.showSdkPopup(app);
        SdkPromotionPopupView popup = SdkPromotionPopupView.getInstance(app);
        popup.getContentView().findViewById(R.id.install_close).performClick();
        assertEquals(1, san.cx.PromotionShowLimit.getShowCount("com.example.promoted"));

        PromotionPopupLauncher.showSdkPopup(app);
        // The same singleton popup stays hidden once the package has reached its limit.
        assertFalse(popup.isShowing());
    }

    @Test
    public void trampolineFinishesOnAPromotionThatDoesNotMatch() {
        // intent_pkg names a package other than the promoted one, so the trampoline must finish in
        // onCreate without starting anything.
        Intent intent = new Intent(app, toString.class)
                .putExtra("source_key", "source_fullscreen")
                .putExtra("intent_pkg", "com.example.other");
        Activity trampoline = Robolectric.buildActivity(toString.class, intent).create().get();
        assertTrue(trampoline.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
