package com.brivatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivatix.R;
import com.brivatix.ads.base.IAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import san.ch.FullScreenActivity;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenShowTest {
    private Application app;
    private StandInServer server;
    /**
     * Callbacks add here in order, so each test checks both which events came and their sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Placement 3003 is a web creative whose jstag is empty.
        server = AdLoadTest.serve(app, "{\"layer_config\":["
                        + "{\"pos_id\":\"rewarded\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"3001\"}]},"
                        + "{\"pos_id\":\"early\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"3002\"}]},"
                        + "{\"pos_id\":\"web\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"3003\"}]}]}",
                "{\"placements\":["
                        + "{\"pos_id\":\"3001\",\"ads\":[{\"ad_id\":\"31\",\"cid\":\"1\",\"creative\":{\"type\":5,\"image_url\":\"${server}/files/image.png\"}}]},"
                        + "{\"pos_id\":\"3002\",\"ads\":[{\"ad_id\":\"32\",\"cid\":\"2\",\"creative\":{\"type\":5,\"image_url\":\"${server}/files/image.png\"}}]},"
                        + "{\"pos_id\":\"3003\",\"ads\":[{\"ad_id\":\"33\",\"cid\":\"3\",\"creative\":{\"type\":3,\"jstag\":\"\"}}]}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private RewardedAd rewarded(String placement) {
        RewardedAd ad = new RewardedAd(app, placement);
        ad.setAdActionListener(new IAdListener.AdActionListener() {
            @Override
            public void onAdImpression() {
                events.add("impression");
            }

            @Override
            public void onAdImpressionError(AdError adError) {
                events.add("error " + adError.getErrorCode());
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdCompleted() {
                events.add("completed");
            }

            @Override
            public void onAdClosed(boolean hasRewarded) {
                events.add("closed " + hasRewarded);
            }
        });
        return ad;
    }

    /** Loads and shows the ad; returns its activity, created and resumed. */
    private ActivityController<FullScreenActivity> show(RewardedAd ad) throws Exception {
        assertNull(AdLoadTest.load(ad));
        ad.show();
        // show() only records an intent under Robolectric; the activity is built from that intent
        // and brought to resumed.
        return Robolectric.buildActivity(FullScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void showClickRewardAndCloseReachTheHostThroughTheActivity() throws Exception {
        FullScreenActivity screen = show(rewarded("rewarded")).get();
        // A tap on the foreground produces the click event.
        screen.findViewById(R.id.fl_foreground).performClick();
        // 16 s of looper time lets the ad reach completion, so "completed" and a reward come
        // before the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        screen.findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList("impression", "clicked", "completed", "closed true"), events);
    }

    @Test
    public void showBeforeTheAdIsReadyGivesNoFill() {
        // show() without a load reports NO_FILL through onAdImpressionError.
        rewarded("rewarded").show();
        assertEquals(Arrays.asList("error " + AdError.NO_FILL.getErrorCode()), events);
    }

    @Test
    public void aWebAdWithEmptyContentGivesItsLoadError() throws Exception {
        show(rewarded("web"));
        // The empty web content is reported as an impression error with code 1004, and no
        // impression comes.
        assertEquals(Arrays.asList("error 1004"), events);
    }

    @Test
    public void anAdClosedBeforeItCompletesGivesNoReward() throws Exception {
        ActivityController<FullScreenActivity> screen = show(rewarded("early"));
        // 5 s is short of completion. The activity is destroyed there, and 20 s more idling shows
        // no completion arrives afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Arrays.asList("impression", "closed false"), events);
    }
}
