package san.ba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The pooled web view of the hybrid page. It is made over the app context and set up for each
 * page with the page's Activity as its context.
 */
public class HybridWebView extends WebView {
    // The page URL, its title and the URL it last finished loading
    public String pageUrl = "";
    public String pageTitle = "";
    public String finishedUrl = "";
    // The portal the page's bridge names its requests with
    public String getErrorMessage_3 = "";

    /**
     * The bridge result may arrive off the main thread; post moves the page call onto the view's
     * thread, where WebView calls must run.
     */
    private final san.eg.AdError resultBack = new san.eg.AdError.setErrorMessage() {
        @Override
        public void toString(final String url, final String result) {
            post(() -> callPage("onBridgeResult", url, result));
        }
    };

    public HybridWebView(Context context) {
        // The wrapper lets a pooled view be built on the app context and later rebased onto a
        // page's Activity; setupForPage and goBackOrFinish cast getContext() to it.
        super(new MutableContextWrapper(context));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupForPage(Context context, san.w.WebViewPageSettings config) {
        ((MutableContextWrapper) getContext()).setBaseContext(context);
        WebSettings settings = getSettings();
        settings.setCacheMode(config.cacheMode);
        settings.setSupportZoom(config.supportZoom);
        settings.setTextZoom(config.textZoom);
        settings.setJavaScriptEnabled(config.javaScript);
        settings.setDomStorageEnabled(config.domStorage);
        settings.setAllowFileAccess(config.fileAccess);
        settings.setUseWideViewPort(config.wideViewPort);
        // An empty user agent keeps the default string; a set one is appended after a space, as
        // "<default> extra".
        if (!TextUtils.isEmpty(config.userAgent)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + config.userAgent);
        }
        setBackgroundColor(config.backgroundColor);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finishedUrl = url;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                pageTitle = title;
            }
        });
        // The page URL and the bridge portal both start as the configured URL.
        pageUrl = config.url;
        getErrorMessage_3 = config.url;
    }

    public void clearPageCache() {
        // true also removes the disk cache; the WebView cache is per application, so every web
        // view of the app loses it.
        clearCache(true);
    }

    /**
     * Called when the network is back: the page loads again.
     */
    public void reloadPage() {
        reload();
    }

    public void getAdSize() {
        onPause();
    }

    /**
     * Back: the page's history first, then the Activity closes.
     */
    public void goBackOrFinish() {
        if (canGoBack()) {
            goBack();
            return;
        }
        // The base context is the Activity set in setupForPage; a non-Activity context leaves the
        // back press with no effect.
        Context context = ((MutableContextWrapper) getContext()).getBaseContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Tells the page an app was installed or replaced.
     */
    public void notifyPackageInstalled(String packageName) {
        callPage("onPackageInstalled", packageName);
    }

    public san.eg.AdError getResultBack() {
        return resultBack;
    }

    @SuppressLint("JavascriptInterface")
    public void addJsBridge(Object bridge, String name) {
        addJavascriptInterface(bridge, name);
    }

    public void removeJsBridge(String name) {
        removeJavascriptInterface(name);
    }

    private void callPage(String function, String... args) {
        // The page function is called only if the page defines it, so pages without the handler
        // get no script error.
        StringBuilder script = new StringBuilder("window." + function + "&&window." + function + "(");
        for (int i = 0; i < args.length; i++) {
            // Each argument is JSON-quoted into a string literal: callPage("f", "a\"b") runs
            // window.f&&window.f("a\"b").
            script.append(i == 0 ? "" : ",").append(JSONObject.quote(args[i]));
        }
        evaluateJavascript(script.append(")").toString(), null);
    }
}
