package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.brivatix.R;
import com.brivatix.ads.FullScreenAd;
import com.brivatix.ads.InterstitialAd;
import com.brivatix.ads.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import san.ch.FullScreenActivity;
import san.r.VideoInterstitialView;

/**
 * The example host app shows an interstitial (image template) and a rewarded ad (native template
 * with a video) from the stand-in server's inventory: it clicks each once, waits out the
 * countdown, closes it and prints what its listeners got. It also opens a VideoInterstitialView.
 * Run: mvn -B -q test -Dtest=FullScreenRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenRun extends StandInRun {

    /** Hands each texture view a surface, as a device's hardware renderer does once the screen is drawn. */
    private static void attachSurfaces(View view) {
        // Without a surface, code waiting for onSurfaceTextureAvailable never runs. Every
        // TextureView found must already have a listener set, or this throws.
        if (view instanceof TextureView) {
            SurfaceTexture texture = new SurfaceTexture(0);
            ((TextureView) view).setSurfaceTexture(texture);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Shows the loaded ad in its activity, saves the screen, clicks, waits out the countdown and closes. */
    private static void showClickAndClose(ExampleActivity host, FullScreenAd ad, String name, int countdown)
            throws Exception {
        ad.show();
        // show() only asks the host to start FullScreenActivity. The Activity is therefore built
        // here from the recorded intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        FullScreenActivity screen = controller.get();
        attachSurfaces(screen.getWindow().getDecorView());
        AdLoadRun.idle(2);
        System.out.println("[example] " + name + " screen saved " + Screens.save(screen.getWindow().getDecorView(), name));
        screen.findViewById(R.id.fl_foreground).performClick();
        // Idles one second past the countdown, for example 6 s for the interstitial's 5, so the
        // countdown has ended before close is clicked.
        AdLoadRun.idle(countdown + 1);
        screen.findViewById(R.id.iv_close).performClick();
        System.out.println("[example] " + name + " activity finishing: " + screen.isFinishing());
        // Takes the Activity through its whole lifecycle before the next ad is shown.
        controller.pause().stop().destroy();
    }

    @Test
    public void run() throws Exception {
        ExampleActivity host = AdLoadRun.openActivity();

        InterstitialAd interstitial = new InterstitialAd(host, "example_interstitial");
        // Set before show() so the not-ready attempt prints under its own name. load() then
        // replaces it with the "interstitial" listener.
        interstitial.setAdActionListener(AdLoadRun.actions("interstitial shown before it is ready"));
        interstitial.show();
        AdLoadRun.load(interstitial, "interstitial");
        showClickAndClose(host, interstitial, "interstitial", 5);

        RewardedAd rewarded = new RewardedAd(host, "example_rewarded");
        AdLoadRun.load(rewarded, "rewarded");
        san.cl.SanLog.setLogLevel(Log.WARN);
        showClickAndClose(host, rewarded, "rewarded", 15);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SAN.Ad.VideoView")) {
            System.out.println("[example] rewarded video: " + item.msg);
        }

        Bundle extras = new Bundle();
        extras.putString("video_url", ExampleApp.serverUrl + "/files/video.mp4");
        VideoInterstitialView video = new VideoInterstitialView(host, extras, () -> {
            System.out.println("[example] video interstitial: closed");
            host.adFrame.removeAllViews();
        });
        host.adFrame.addView(video);
        AdLoadRun.idle(2);
        // The first child must be a VideoView, or the cast throws.
        System.out.println("[example] video interstitial plays " + shadowOf((VideoView) video.getChildAt(0)).getVideoPath());
        System.out.println("[example] video interstitial saved " + Screens.save(host.getWindow().getDecorView(), "video_interstitial"));
        // Clicks the last child. The close callback then empties the frame.
        video.getChildAt(video.getChildCount() - 1).performClick();
        System.out.println("[example] files the stand-in served: " + server.getFileRequests());
    }
}
