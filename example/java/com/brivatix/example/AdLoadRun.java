package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brivatix.ads.AdError;
import com.brivatix.ads.BannerAd;
import com.brivatix.ads.NativeAd;
import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.core.SANAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;


/**
 * The example host app loads a banner and a native ad from the stand-in server's inventory
 * (example/ads.json), shows the banner in its Activity and prints what its listeners got.
 * Run: mvn -B -q test -Dtest=AdLoadRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLoadRun extends StandInRun {

    /**
     * Advances the main looper in 100 ms steps, ten per second asked for, so idle(3) runs 30
     * steps. The 30 ms real sleep after each step gives background threads time to post their
     * results back. Three seconds of looper time therefore cost about 0.9 s of real time.
     */
    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** A listener that prints each show, click, reward and close call of the ad. */
    static IAdListener.AdActionListener actions(final String name) {
        return new IAdListener.AdActionListener() {
            @Override
            public void onAdImpression() {
                System.out.println("[example] " + name + ": onAdImpression");
            }

            @Override
            public void onAdImpressionError(AdError adError) {
                System.out.println("[example] " + name + ": onAdImpressionError " + adError);
            }

            @Override
            public void onAdClicked() {
                System.out.println("[example] " + name + ": onAdClicked");
            }

            @Override
            public void onAdCompleted() {
                System.out.println("[example] " + name + ": onAdCompleted");
            }

            @Override
            public void onAdClosed(boolean hasRewarded) {
                System.out.println("[example] " + name + ": onAdClosed rewarded=" + hasRewarded);
            }
        };
    }

    /** Loads the ad, printing each listener call, and waits for the outcome. */
    static void load(SANAd ad, final String name) throws InterruptedException {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. Either callback sets it.
        final boolean[] done = new boolean[1];
        ad.setAdLoadListener(new IAdListener.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                System.out.println("[example] " + name + ": onAdLoaded");
                done[0] = true;
            }

            @Override
            public void onAdLoadError(AdError adError) {
                System.out.println("[example] " + name + ": onAdLoadError " + adError);
                done[0] = true;
            }
        });
        ad.setAdActionListener(actions(name));
        ad.load();
        // Gives up after 300 steps, which is 30 s of looper time, and reports no timeout. The
        // caller then goes on with whatever state the ad is in.
        for (int i = 0; i < 300 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Waits for the app's config sync and opens its Activity. */
    static ExampleActivity openActivity() throws InterruptedException {
        // Only sleeps and never idles the main looper. The loop ends early only if "layer_config"
        // is stored without main-looper work; otherwise it runs the full 20 s. The Activity is
        // built either way.
        for (int i = 0; i < 200 && !ExampleApp.cloudConfig.hasConfig(null, "layer_config"); i++) {
            Thread.sleep(100);
        }
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @Test
    public void run() throws Exception {
        ExampleActivity activity = openActivity();

        BannerAd banner = new BannerAd(activity, "example_banner");
        load(banner, "banner (AdMob, then Mads)");
        View bannerView = banner.getAdView();
        activity.adFrame.addView(bannerView);
        // Lets the attached banner lay out and draw before the screen is saved.
        idle(3);
        System.out.println("[example] banner view: " + bannerView.getClass().getSimpleName()
                + ", saved " + Screens.save(activity.getWindow().getDecorView(), "banner"));

        NativeAd nativeAd = new NativeAd(activity, "example_native");
        load(nativeAd, "native");
        // Requires the native load to have succeeded, because the data and its creative are read
        // without a null check.
        san.cr.MadsAd data = nativeAd.getAdData();
        System.out.println("[example] native ad data: ad_id=" + data.getAdId()
                + ", title=" + data.getCreative().getTitle()
                + ", description=" + data.getCreative().getDescription()
                + ", button=" + data.getCreative().getAdSize()
                + ", icon=" + data.getCreative().getIconUrl()
                + ", image=" + data.getCreative().getImageUrl());

        // These two loads only print their outcome; nothing is shown or asserted for them.
        load(new BannerAd(activity, "example_no_ad"), "placement the stand-in has no ad for");
        load(new BannerAd(activity, ""), "empty placement id");
        // Only the last request is kept, so this prints the empty-placement one if it reached the
        // server.
        System.out.println("[example] ads requests the stand-in got, last: " + server.getLastAdsRequest());
        System.out.println("[example] files the stand-in served: " + server.getFileRequests());
    }
}
