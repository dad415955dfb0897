/*
 * Drives a hybrid web page shown in a fragment activity. On create it may bind the config service,
 * then styles the window from the page URL's query parameters. It then obtains a pooled web view
 * with its bridge, registers connectivity and package receivers, and shows the web fragment. On
 * destroy it clears the view's page fields, detaches the bridge and recycles the view, unbinds the
 * service, unregisters the receivers and drops the activity. The constructor builds the page
 * loader, which either prefetches the URL or serves from cache depending on a cloud switch, and
 * reports cache hits as stats events.
 */
package san.af;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brivatix.R;

import java.util.Map;


import san.bt.HttpUtils;
import san.bt.UserAgentUtils;
import san.t.BaseHybridActivity;
import san.t.HybridActivityPresenter;
import san.t.HybridWindowStyle;

public class HybridPresenter implements HybridActivityPresenter {

    protected BaseHybridActivity activity;
    protected san.w.HybridPageConfig config;
    protected san.aq.HybridPageLoader loader;
    protected HybridWindowStyle viewHelper;
    protected san.t.HybridWebFragment fragment;
    protected san.ba.HybridWebView webView;
    protected ServiceBinder serviceBinder;
    protected BridgeHelper bridgeHelper;
    private long startTime = 0;
    /**
     * Read and written only inside the two synchronized methods below. It stops a second
     * registration and stops unregistering receivers that were never registered.
     */
    private volatile boolean registered;
    // Overrides the fragment container; Integer.MIN_VALUE selects the default one
    private int containerId = Integer.MIN_VALUE;
    /**
     * Optional callbacks; each one is checked for null before use.
     */
    private NetworkChangeListener networkListener;
    private ClosePageListener closeListener;
    private BackPressHandler backPressHandler;
    /**
     * Each connectivity broadcast is passed to the listener as connected when either element of
     * the state pair is true. The page reloads only when connected and a view exists, so losing
     * the network leaves the current page as it is.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Pair<Boolean, Boolean> networkStatus = san.bt.NetUtils.getNetworkState(context.getApplicationContext());
                if (networkListener != null) {
                    networkListener.onConnectivityChanged(networkStatus.first || networkStatus.second);
                }

                if (!(networkStatus.first || networkStatus.second)) {
                    return;
                }
                // The field is read once into a local, so the null check and the reload act on the
                // same view.
                san.ba.HybridWebView webView = HybridPresenter.this.webView;
                if (webView == null) {
                    return;
                }
                webView.reloadPage();
            }
        }
    };
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only package added or replaced broadcasts pass. The data URI's scheme-specific part
            // is the package name: package:com.example.app gives com.example.app.
            if (!intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            san.cl.SanLog.debug("pkgReceive: ", packageName + " 安装成功");
            notifyWebView(packageName);
        }
    };

    private void notifyWebView(String packageName) {
        if (webView != null) {
            webView.notifyPackageInstalled(packageName);
        }
    }

    /**
     * Called by the loader when a request is served from cache. The hit is reported as a stats
     * event only when a config exists and AdError() is false.
     */
    san.aq.HybridPageLoader.CacheHitListener loaderCallback = new san.aq.HybridPageLoader.CacheHitListener() {
        @Override
        public void onCacheHit(String url, String mimeType, String encoding, String data) {
            if (config != null && !config.AdError()) {
                san.ea.RewardStats.onEvent(san.ea.OfferwallContext.getContext(), "WebView_Intercept_Resource", san.w.HybridStatsParams.buildCacheHitParams(config.getPageId(), url, mimeType, encoding, data));
            }
        }
    };

    public HybridPresenter(BaseHybridActivity activity, san.w.HybridPageConfig config) {
        this.activity = activity;
        this.config = config;
        initLoader();
        bridgeHelper = new BridgeHelper();
    }

    private void initLoader() {
        // The switch defaults to false, so without a stored value the plain cache loader is used
        // and nothing is prefetched.
        boolean prefetch = san.ea.CloudConfigReader.getBoolean(san.ea.OfferwallContext.getContext(), "webview_prefetch_switch", false);
        san.ab.HybridPageCache cache = new san.ab.HybridPageCache(san.ea.OfferwallContext.getContext());
        if (prefetch) {
            loader = new san.ba.PrefetchPageLoader(config.getUrl(), cache);
        } else {
            loader = new san.ba.CachePageLoader(cache);
        }
        // The listener is set on both loader kinds, and before any prefetch starts.
        loader.setCacheHitListener(loaderCallback);
        if (prefetch) {
            loader.prefetch(config.getUrl());
        }
    }

    private synchronized void registerReceivers() {
        if (registered) {
            return;
        }

        IntentFilter networkIntent = new IntentFilter();
        networkIntent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ((FragmentActivity) activity).registerReceiver(connectivityReceiver, networkIntent);

        IntentFilter packageIntent = new IntentFilter();
        packageIntent.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageIntent.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs, so the filter needs this scheme to match them.
        packageIntent.addDataScheme("package");
        ((FragmentActivity) activity).registerReceiver(packageReceiver, packageIntent);

        registered = true;
    }

    private synchronized void unregisterReceivers() {
        if (!registered) {
            return;
        }

        // The flag is cleared before unregistering, so a throw from unregisterReceiver cannot lead
        // to a second attempt.
        registered = false;
        ((FragmentActivity) activity).unregisterReceiver(connectivityReceiver);
        ((FragmentActivity) activity).unregisterReceiver(packageReceiver);
    }

    private void applyWindowConfig() {
        // Query parameters can add style bits: titlebar=hide adds 2 and status=show adds 1.
        // screen=vertical forces portrait and screen=horizontal forces landscape; any other value
        // leaves the orientation alone. For example, ?titlebar=hide&screen=horizontal adds 2 and
        // sets landscape.
        if (!TextUtils.isEmpty(config.getUrl())) {
            Map<String, String> params = HttpUtils.getQueryParams(config.getUrl());
            if (params != null) {
                String titlebar = params.get("titlebar");
                String screen = params.get("screen");
                if ("hide".equals(titlebar)) {
                    config.addStyle(2);
                }

                String status = params.get("status");
                if ("show".equals(status)) {
                    config.addStyle(1);
                }

                if ("vertical".equals(screen)) {
                    config.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if ("horizontal".equals(screen)) {
                    config.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        viewHelper = new HybridWindowStyle(activity);
        // This runs after the URL parameters are read, so the style it applies includes any bits
        // they added.
        if (config.getStyle() != 0) {
            viewHelper.applyStyle(config.getStyle());
        }

        // The light status bar flag exists from API 23 on. Only that bit is set or cleared, and
        // the other visibility flags are kept.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = ((FragmentActivity) activity).getWindow().getDecorView().getSystemUiVisibility();
            if (config.isLightStatusBar()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            ((FragmentActivity) activity).getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        UserAgentUtils.setStatusBarColor(activity, config.getStatusBarColor());
        ((FragmentActivity) activity).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        UserAgentUtils.loadUserAgent(activity);
    }

    private void showFragment() {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        // createFragment reuses an existing fragment instead of creating a second one.
        fragment = createFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the page config back from its arguments under this key.
        bundle.putParcelable("INTENT_TAG_CONFIG", config);
        ((Fragment) fragment).setArguments(bundle);
        int containerId = this.containerId;
        if (containerId == Integer.MIN_VALUE) {
            containerId = R.id.hybrid_web_view_fragment;
        }
        transaction.replace(containerId, (Fragment) fragment).commit();
        // The override applies to one call only; later calls fall back to the default container.
        this.containerId = Integer.MIN_VALUE;
    }

    /**
     * The service is bound before getWebView() runs, so attach receives the ServiceBinder; when
     * config.AdError() is false it receives null.
     */
    @Override
    public void onHostCreate(Bundle savedInstanceState) {
        // elapsedRealtime is monotonic, so getStartTime gives a start point that is not affected
        // by wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
        if (config.AdError()) {
            serviceBinder = new ServiceBinder(activity);
            serviceBinder.bind();
        }

        // The window is styled before the view is obtained and the fragment is shown.
        applyWindowConfig();
        webView = getWebView();
        // Receivers are registered even when no view could be obtained. onHostDestroy still
        // unregisters them after finish.
        registerReceivers();
        if (webView == null) {
            activity.finish();
        } else {
            showFragment();
        }
    }

    @Override
    public void onHostStart() {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostNewIntent(Intent intent) {

    }

    @Override
    public void onHostPause() {
        if (webView != null) {
            webView.getAdSize();
        }
    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // The URL and title fields are blanked before detach recycles the view, so the next user
        // of the pooled view does not see this page's values.
        if (config != null && webView != null) {
            startTime = 0;
            webView.pageUrl = "";
            webView.pageTitle = "";
            webView.finishedUrl = "";
        }

        if (webView != null) {
            bridgeHelper.detach(webView);
        }

        // The unbind is gated on the same AdError() check that made onHostCreate bind.
        if (config != null && config.AdError()) {
            if (serviceBinder != null) {
                serviceBinder.unbind();
            }
        }

        unregisterReceivers();
        // The activity is dropped last because unregisterReceivers still needs it.
        activity = null;
    }

    @Override
    public boolean onHostKeyDown(int keyCode, KeyEvent event) {
        // The close listener hears every back press first. If a back-press handler exists, its
        // result decides whether the key is consumed and the web view is not asked. Otherwise the
        // view goes back or finishes and the key is consumed. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeListener != null) {
                closeListener.onClose();
            }

            if (backPressHandler != null) {
                return backPressHandler.handleBackPress();
            }

            if (webView != null) {
                webView.goBackOrFinish();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception is swallowed, including the one thrown when fragment is still null because
        // no view was obtained.
        try {
            fragment.deliverActivityResult(requestCode, resultCode, data);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onHostRestart() {

    }

    public san.t.HybridWebFragment createFragment() {
        // A new fragment comes from the router factory only while none exists.
        return fragment == null ? san.s.IntentRouter.createFactory() : fragment;
    }

    @Override
    public san.ba.HybridWebView getWebView() {
        // The view is built once; later calls return the same view. If the pool returns null,
        // nothing is attached and the next call tries again.
        if (webView == null) {
            san.w.WebViewPageSettings adWebViewConfig = new san.w.WebViewPageSettings(config.getUrl(), config.AdError$ErrorCode(), config.getCacheMode(), config.getAdSize(), config.getTextZoom(), config.getBackgroundColor(), true, true, true, true, config.getUserAgent());
            webView = bridgeHelper.obtainView(activity, adWebViewConfig);
            if (webView != null) {
                // The page cache is cleared only when the settings' flag is true.
                if (adWebViewConfig.AdError$ErrorCode()) {
                    webView.clearPageCache();
                }

                bridgeHelper.attach(activity, webView, serviceBinder, config.getUrl(), config.setAdFormat());
            }
        }
        return webView;
    }

    @Override
    public HybridWindowStyle AdError$ErrorCode() {
        // Returns null until applyWindowConfig has run in onHostCreate.
        return viewHelper;
    }

    public san.w.HybridPageConfig getConfig() {
        return config;
    }

    public long getStartTime() {
        return startTime;
    }

    public san.aq.HybridPageLoader getLoader() {
        return loader;
    }

    public interface NetworkChangeListener {
        void onConnectivityChanged(boolean connected);
    }

    public interface ClosePageListener {
        void onClose();
    }

    public interface BackPressHandler {
        boolean handleBackPress();
    }

}
