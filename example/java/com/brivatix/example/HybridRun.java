package com.brivatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.brivatix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import san.s.ConfigService;
import san.s.IntentRouter;

/**
 * Opens the hybrid page of the stand-in server through IntentRouter, calls its bridge as the page
 * does, and prints what the Activity shows and what the bridge and the bound service answered;
 * then goes offline once.
 * Run: mvn -B -q test -Dtest=HybridRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HybridRun extends StandInRun {

    private static void say(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Base URL of the files the server serves.
        String base = "http://127.0.0.1:" + server.getPort() + "/files/";
        String pageUrl = base + "hybrid.html?status=show";
        // Set before the page is opened. The wait below relies on the page landing in
        // HybridPageCache.
        ExampleApp.cloudConfig.setConfig(app, "webview_prefetch_switch", "true");
        // Robolectric's stand-in for the system binding the SDK's hybrid service
        Intent serviceIntent = new Intent(app, ConfigService.class);
        // Without this, Robolectric's bindService for the hybrid service would not connect. The
        // binder comes from a real ConfigService created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, ConfigService.class),
                Robolectric.buildService(ConfigService.class).create().get().onBind(serviceIntent));

        // Baseline taken so that receivers left behind by the page can be counted after destroy.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        IntentRouter.open(app, new san.w.HybridPageConfig(pageUrl, true));
        // open() only records the start, and the Activity is built from this intent below. If
        // nothing was started, this throws.
        Intent started = shadowOf(app).getNextStartedActivity();
        say("IntentRouter started " + started.getComponent().getClassName() + " with the config of "
                + started.<san.w.HybridPageConfig>getParcelableExtra("INTENT_TAG_CONFIG").getUrl());

        // Only created for now. It is started once the page is cached, so the web view shows the
        // cached copy.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).create();
        // Waits up to 10 s. A new HybridPageCache is made each round to read the cache afresh.
        for (int i = 0; i < 100 && new san.ab.HybridPageCache(app).get(pageUrl) == null; i++) {
            Thread.sleep(100);
        }
        say("page fetched from the stand-in: " + server.getFileRequests());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        san.t.BaseHybridActivity activity = (san.t.BaseHybridActivity) controller.get();
        san.ba.HybridWebView webView = activity.getPresenter().getWebView();
        ShadowWebView shadowWebView = shadowOf(webView);
        say("Activity shows: title bar \"" + ((android.widget.TextView) activity.findViewById(R.id.hybrid_title_bar)).getText()
                + "\", fragment " + activity.getSupportFragmentManager().findFragmentById(R.id.hybrid_web_view_fragment).getClass().getName()
                + ", web view attached = " + webView.isAttachedToWindow());
        ShadowWebView.LoadDataWithBaseURL shown = shadowWebView.getLastLoadDataWithBaseURL();
        say("web view shows " + shown.baseUrl + " (" + shown.mimeType + ", " + shown.data.length() + " chars, from the cache)");

        san.w.HybridJsBridge bridge = (san.w.HybridJsBridge) shadowWebView.getJavascriptInterface("madsRwdBridge");
        String dataUrl = base + "hybrid-data.json";
        say("bridge request(..., nativeCall 0) answered: " + bridge.request(dataUrl, "GET", "{\"X-Page\":\"hybrid\"}", "", 0));
        // With nativeCall 1 the answer reaches the page through evaluated JavaScript rather than
        // as a return value. The loop waits up to 10 s for it, idling the looper on each step.
        bridge.request(dataUrl, "GET", "{}", "", 1);
        for (int i = 0; i < 100 && shadowWebView.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        say("bridge request(..., nativeCall 1) reached the page as: " + shadowWebView.getLastEvaluatedJavascript());
        say("bridge downloadStatus answered: " + bridge.downloadStatus(base + "app.apk"));
        say("stand-in requests: " + server.getFileRequests());
        save(activity, "hybrid.png");

        // Offline once: the page is not reloaded and the bridge's call is dropped
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored after the offline step.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The broadcast makes receivers read the active network again, which is now null.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        say("offline: page reloads = " + shadowWebView.getReloadInvocations()
                + ", bridge request answered \"" + bridge.request(dataUrl, "GET", "{}", "", 0) + "\"");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        say("back online: page reloads = " + shadowWebView.getReloadInvocations());

        controller.pause().stop().destroy();
        say("closed: receivers added by the page and still registered = " + (shadowOf(app).getRegisteredReceivers().size() - receivers)
                + ", web view back in the pool = " + (san.w.HybridWebViewPool.getInstance().obtain() == webView));
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 360x640 px layout gives every saved screen the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and missing parent folders are created
        // first.
        File file = new File("target/example/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen saved as " + file.getPath());
    }
}
