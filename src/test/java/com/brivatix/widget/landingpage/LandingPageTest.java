package com.brivatix.widget.landingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivatix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import san.bn.DensityUtils;
import san.cr.LandingPage;

/**
 * At mdpi one dp is one pixel, so the 360x640 dp screen is 360x640 px and the pixel sizes below
 * are exact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LandingPageTest {
    private Application app;
    private FrameLayout parent;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        san.bt.AppContextHolder.setAppContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    /**
     * A width of 720 is the full-width unit (MATCH_PARENT), and a height of 200 maps to 100 dp
     * under the size rule tested below. The images carry no data; only their count matters.
     */
    private static LandingPage.Item item(String text, int images) {
        LandingPage.Item item = new LandingPage.Item(null);
        item.width = 720;
        item.height = 200;
        item.valueOf_2 = text;
        item.clickUrl = "https://example.com/app";
        for (int i = 0; i < images; i++) {
            item.images.add(new LandingPage.ItemImage(null));
        }
        return item;
    }

    private ViewPager gallery(int images) {
        GalleryView gallery = (GalleryView) AdItemWeight.GALLERY.render(parent, item(null, images));
        parent.addView(gallery);
        // The pager is the gallery's first child and the row of page dots is its second.
        return (ViewPager) gallery.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachViewShowsItsItemsData() {
        LandingPage.Item appItem = item("Puzzle", 0);
        appItem.appName = "Block Tower";
        appItem.appDeveloper = "Example Games";
        appItem.fileSize = "24.6 MB";
        appItem.rating = 4.5f;
        View appView = AdItemWeight.APP.render(parent, appItem);
        assertEquals("Block Tower", text(appView, R.id.tv_app_name));
        assertEquals("Example Games", text(appView, R.id.tv_app_developer));
        assertEquals("24.6 MB", text(appView, R.id.tv_app_size));
        assertEquals("4.5", text(appView, R.id.tv_score));
        assertEquals("Puzzle", text(appView, R.id.ll_category));
        assertEquals(4.5f, ((RatingBar) appView.findViewById(R.id.rating_bar)).getRating(), 0.01f);

        assertEquals("A long description", text(AdItemWeight.EXPAND_TEXT.render(parent, item("A long description", 0)), R.id.expand_text_view));
        assertEquals("Install", text(AdItemWeight.MAIN_BUTTON.render(parent, item("Install", 0)), R.id.btn_download));
        View screenshots = AdItemWeight.SCREENSHOT.render(parent, item(null, 3));
        assertEquals(3, ((RecyclerView) screenshots.findViewById(R.id.rv_screen_scrop)).getAdapter().getItemCount());
    }

    @Test
    public void galleryAdvancesEveryFiveSecondsAndItsClickOpensTheItemsUrl() {
        ViewPager pager = gallery(3);
        // 4.9 s leaves the first page showing and the next 0.1 s reaches 5 s, which pins the
        // period to exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());

        // A click on a page opens the item's clickUrl as the data of the started intent.
        pager.getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/app", opened.getDataString());
    }

    /**
     * With two images the count is finite, so the gallery wraps from the last page back to the first.
     */
    @Test
    public void galleryOfTwoImagesWrapsBackToTheFirst() {
        ViewPager pager = gallery(2);
        // At 5 s it shows page 1, and at 10 s it wraps back to page 0 instead of stopping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * An empty gallery has no pages; a second renderViews adds its pages and dots to the first one's.
     */
    @Test
    public void anEmptyGalleryHasNoPagesAndASecondRenderAddsPagesAndDots() {
        // With no images there are zero pages; the idle runs whatever the empty gallery scheduled.
        assertEquals(0, gallery(0).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = gallery(1);
        GalleryView gallery = (GalleryView) pager.getParent();
        shadowOf(Looper.getMainLooper()).idle();
        // Two views added to the one existing page give three pages. After 5 s the pager is on
        // page 1, and the second dot is at full alpha as the current one.
        gallery.renderViews(Arrays.asList(new ImageView(app), new ImageView(app)), Arrays.asList("https://example.com/app"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1.0f, ((ViewGroup) gallery.getChildAt(1)).getChildAt(1).getAlpha(), 0f);
    }

    @Test
    public void sizeRuleMapsLandingUnitsToPixels() {
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        // -1 gives WRAP_CONTENT, 720 gives MATCH_PARENT and -2 gives the screen width. Other
        // values are halved into dp, so 100 becomes 50 dp.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, AdItemWeight.getWidthPixels(-1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, AdItemWeight.getWidthPixels(720));
        assertEquals(screenWidth, AdItemWeight.getWidthPixels(-2));
        assertEquals(DensityUtils.dpToPx(50), AdItemWeight.getWidthPixels(100));
        assertEquals(screenHeight, AdItemWeight.getHeightPixels(-2));
        assertEquals(DensityUtils.dpToPx(100), AdItemWeight.getHeightPixels(200));
        // 1518 with 720 gives the full screen height, while with 700 it gives half: 1518 / 2 = 759
        // dp.
        assertEquals(screenHeight, AdItemWeight.IMAGE.getImageHeightPixels(1518, 720));
        assertEquals(DensityUtils.dpToPx(759), AdItemWeight.IMAGE.getImageHeightPixels(1518, 700));

        LandingPage.Item fullScreen = item(null, 0);
        // WRAP_CONTENT is -2, the full-screen unit of the height rule, so IMAGE renders the
        // full-screen view at screen height.
        fullScreen.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View image = AdItemWeight.IMAGE.render(parent, fullScreen);
        assertTrue(image instanceof LandingFullScreenImageView);
        assertEquals(screenHeight, image.getLayoutParams().height);
    }
}
