package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivatix.widget.landingpage.AdItemWeight;
import com.brivatix.widget.landingpage.GalleryView;
import com.brivatix.widget.landingpage.LandingMainButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import san.cr.LandingPage;

/**
 * The example host app shows an app's landing page: it builds the page through AdItemWeight from
 * its own item list (icon and screenshots served by the stand-in server), lets the gallery
 * advance, expands the description and clicks the download button, prints what each action did
 * and saves the screen as target/example/landing_page.png.
 * Run: mvn -B -q test -Dtest=LandingPageRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class, qualifiers = "w360dp-h780dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingPageRun extends StandInRun {
    /**
     * Every item's clickUrl; the gallery and download-button clicks are expected to open this
     * address.
     */
    private static final String MARKET_URL = "market://details?id=com.example.game";
    private static final String DESCRIPTION = "Build towers, line up the blocks and climb the ranks in a puzzle "
            + "game for every day. Fifty new levels each month, a daily challenge and offline play. "
            + "Play with friends, collect skins for your blocks and beat the weekly boss. "
            + "No account needed: open the game and start playing.";


    /**
     * Builds an item with the given size that opens MARKET_URL when clicked; a null imageUrl is
     * passed on as it is for items without their own image.
     */
    private static LandingPage.Item item(int width, int height, String imageUrl) {
        LandingPage.Item item = new LandingPage.Item(imageUrl);
        item.width = width;
        item.height = height;
        item.clickUrl = MARKET_URL;
        return item;
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 780);
    }

    /**
     * Each round sleeps 100 ms of real time so work off the main thread can progress. It then runs
     * the queued main-looper tasks and lays out again, so the sizes reflect what those tasks
     * changed.
     */
    private static void idle(View root, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(root);
        }
    }

    @Test
    public void run() throws Exception {
        // The base address comes from the server's port, which is only known once the server has
        // started.
        String files = "http://127.0.0.1:" + server.getPort() + "/files/";
        List<LandingPage.ItemImage> screenshots = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            screenshots.add(new LandingPage.ItemImage(files + "landing_screenshot_" + i + ".png"));
        }
        LandingPage.Item app = item(720, 224, files + "landing_icon.png");
        app.appName = "Block Tower";
        app.appDeveloper = "Example Games";
        app.fileSize = "24.6 MB";
        app.rating = 4.5f;
        app.valueOf_2 = "Puzzle";
        // The gallery and the screenshot list share the same three screenshots.
        LandingPage.Item gallery = item(720, 320, null);
        gallery.images = screenshots;
        LandingPage.Item screenshotList = item(720, 340, null);
        screenshotList.images = screenshots;
        LandingPage.Item title = item(720, 80, null);
        title.textSize = 16;
        title.AdError$ErrorCode = 1;
        title.valueOf_2 = "<b>About this game</b>";
        LandingPage.Item description = item(720, -1, null);
        description.valueOf_2 = DESCRIPTION;
        LandingPage.Item button = item(720, 96, null);
        button.valueOf_2 = "Install";

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        Activity activity = controller.setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<View> views = new ArrayList<>();
        // This order fixes each view's index: 0 is the app view, 1 the gallery and 4 the
        // expandable text. The lookups further down depend on it.
        views.add(AdItemWeight.APP.render(page, app));
        views.add(AdItemWeight.GALLERY.render(page, gallery));
        views.add(AdItemWeight.SCREENSHOT.render(page, screenshotList));
        views.add(AdItemWeight.TEXT.render(page, title));
        views.add(AdItemWeight.EXPAND_TEXT.render(page, description));
        for (View view : views) {
            page.addView(view);
        }
        // Rendered against root rather than page, because the cast below requires
        // FrameLayout.LayoutParams. Gravity.BOTTOM then pins the button over the bottom of the
        // page.
        LandingMainButton mainButton = (LandingMainButton) AdItemWeight.MAIN_BUTTON.render(root, button);
        ((FrameLayout.LayoutParams) mainButton.getLayoutParams()).gravity = Gravity.BOTTOM;
        root.addView(mainButton);
        // Added after the page's views, so it is printed last, at index 5.
        views.add(mainButton);
        activity.setContentView(root);
        View decor = activity.getWindow().getDecorView();
        layOut(decor);
        // Seven file requests are expected: 1 icon + 3 gallery screenshots + 3 list screenshots.
        // The loop gives up after 100 rounds, about 10 s. The 5 extra rounds let the loaded images
        // reach the views.
        for (int i = 0; i < 100 && server.getFileRequests().size() < 7; i++) {
            idle(decor, 1);
        }
        idle(decor, 5);

        System.out.println("[example] landing page built through AdItemWeight:");
        for (View view : views) {
            System.out.println("[example]   " + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        System.out.println("[example] images fetched from the stand-in: " + server.getFileRequests());
        View appView = views.get(0);
        System.out.println("[example] app view shows: " + text(appView, com.brivatix.R.id.tv_app_name) + " / "
                + text(appView, com.brivatix.R.id.tv_app_developer) + " / " + text(appView, com.brivatix.R.id.tv_app_size)
                + " / score " + text(appView, com.brivatix.R.id.tv_score) + " / " + text(appView, com.brivatix.R.id.ll_category));

        // The gallery's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((GalleryView) views.get(1)).getChildAt(0);
        int before = pager.getCurrentItem();
        // Five seconds of looper time let the gallery's timed advance run. Nothing draws between
        // steps, so computeScroll is called by hand to carry the scroll through 20 x 50 ms = 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
        System.out.println("[example] gallery after 5 s: page " + before + " -> " + pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View shown = pager.getChildAt(i);
            // Only the page whose left edge equals the pager's scroll offset is on screen, so only
            // that page is clicked.
            if (shown.getLeft() == pager.getScrollX()) {
                shown.performClick();
                System.out.println("[example] gallery click opens: " + openedUrl());
            }
        }

        TextView expand = ((ViewGroup) views.get(4)).findViewById(com.brivatix.R.id.expand_text_view);
        int heightBefore = expand.getHeight();
        expand.performClick();
        // One round lays out again, so the height after expanding is measured.
        idle(decor, 1);
        System.out.println("[example] description clicked: " + expand.getLineCount() + " lines shown, height "
                + heightBefore + " -> " + expand.getHeight() + " px");

        TextView download = mainButton.getProgress();
        // The click handler opens button.clickUrl. performClick below returns true only when a
        // listener ran.
        mainButton.getProgress().registerClick(new san.cr.MadsAd(new JSONObject("{\"ad_id\":\"example-landing\"}")),
                (x, y) -> san.be.UrlOpener.openUrl(button.clickUrl, null, "landing_button"));
        System.out.println("[example] download button \"" + download.getText() + "\" clicked: " + download.performClick()
                + ", opens: " + openedUrl());

        File out = new File("target/example/landing_page.png");
        out.getParentFile().mkdirs();
        // The bitmap matches the 360 x 780 layout.
        Bitmap bitmap = Bitmap.createBitmap(360, 780, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[example] screen saved: " + out.getAbsolutePath());
    }

    /**
     * Throws if the view has no child with this id, or if that child is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity, so each call reports a given start only once; "nothing"
     * means no activity was started.
     */
    private static String openedUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? "nothing" : intent.getAction() + " " + intent.getData();
    }
}
