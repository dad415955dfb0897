package san.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.brivatix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Paths;

import san.s.ConfigService;
import san.s.IntentRouter;
import san.w.HybridPageConfig;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HybridPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        san.ea.OfferwallContext.setContext(app);
    }

    private ActivityController<? extends Activity> open(String url, boolean service) throws Exception {
        IntentRouter.open(app, new HybridPageConfig(url, service));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity class is read from the started intent, so the test follows whichever screen
        // the router chose.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void routerStartsTheActivityAskedForWithItsConfig() {
        IntentRouter.open(app, new HybridPageConfig("http://127.0.0.1/page", true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A config with true routes to toString, and one with false routes to getErrorCode.
        assertEquals(san.t.toString.class.getName(), intent.getComponent().getClassName());
        // The flags are compared whole, so any extra flag on the intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals("http://127.0.0.1/page", intent.<HybridPageConfig>getParcelableExtra("INTENT_TAG_CONFIG").getUrl());

        IntentRouter.open(app, new HybridPageConfig("http://127.0.0.1/page", false));
        assertEquals(san.t.getErrorCode.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void presenterSetsUpAndTearsDownItsReceivers() throws Exception {
        int before = shadowOf(app).getRegisteredReceivers().size();
        // The "titlebar=hide" query hides the title bar, and the URL is still loaded with its
        // query.
        ActivityController<? extends Activity> controller = open("http://127.0.0.1/page?titlebar=hide", false).setup();
        ShadowWebView webView = shadowOf(((san.t.BaseHybridActivity) controller.get()).getPresenter().getWebView());
        assertEquals(View.GONE, controller.get().findViewById(R.id.hybrid_title_bar).getVisibility());
        // Setup registers two receivers: package added and connectivity. Destroy must unregister
        // both, as checked at the end.
        assertEquals(before + 2, shadowOf(app).getRegisteredReceivers().size());
        assertEquals("http://127.0.0.1/page?titlebar=hide", webView.getLastLoadedUrl());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The call is guarded with && so a page without onPackageInstalled does not throw. The
        // package name is passed as a quoted string.
        assertEquals("window.onPackageInstalled&&window.onPackageInstalled(\"com.example.game\")", webView.getLastEvaluatedJavascript());
        // One connectivity change gives exactly one reload.
        assertEquals(1, webView.getReloadInvocations());

        controller.pause().stop().destroy();
        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void serviceHandsOutTheBinderByType() throws Exception {
        // The hub is returned for a null intent too.
        IBinder hub = Robolectric.buildService(ConfigService.class).create().get().onBind(null);
        san.eg.setErrorMessage binders = san.eg.setErrorMessage.getErrorCode.asInterface(hub);
        // Type 1 gives a HybridRequestBinder, 3 gives an EmptyBinder and 2 gives null.
        assertTrue(binders.setErrorMessage(1) instanceof san.am.HybridRequestBinder);
        assertTrue(binders.setErrorMessage(3) instanceof san.am.EmptyBinder);
        assertEquals(null, binders.setErrorMessage(2));
    }

    @Test
    public void bridgeCallReachesTheService() throws Exception {
        Intent serviceIntent = new Intent(app, ConfigService.class);
        // The activity's bindService for this intent resolves to a real ConfigService binder, so
        // the bridge call goes through the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent, new ComponentName(app, ConfigService.class),
                Robolectric.buildService(ConfigService.class).create().get().onBind(serviceIntent));
        // The config path is relative to the test working directory. The try block closes the
        // server after the test.
        try (StandInServer server = StandInServer.start(0, Paths.get("stubs/config.json"))) {
            String url = "http://127.0.0.1:" + server.getPort() + "/files/hybrid-data.json";
            san.t.BaseHybridActivity activity = (san.t.BaseHybridActivity) open("http://127.0.0.1/page", true).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Pages reach the bridge under the name "madsRwdBridge".
            san.w.HybridJsBridge bridge = (san.w.HybridJsBridge) shadowOf(activity.getPresenter().getWebView()).getJavascriptInterface("madsRwdBridge");

            // The request returns the response body as a string, and the server must log exactly
            // one GET of that file.
            assertTrue(bridge.request(url, "GET", "{}", "", 0).contains("\"coins\": 120"));
            assertEquals("[GET /files/hybrid-data.json]", server.getFileRequests().toString());
        }
    }
}
