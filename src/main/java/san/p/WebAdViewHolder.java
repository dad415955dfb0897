package san.p;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Holds the WebView of a web ad and hands its page events to a callback.
 */
public class WebAdViewHolder {

    public interface PageEventCallback {
        /** Load progress, 0 to 100. */
        void onProgress(int progress);

        /** The page failed to load. */
        void onPageError(int errorCode, String description, String failingUrl);

        /** The page finished loading. */
        void onPageLoaded(WebView view, String url);

        /** A navigation to url; true when the callback handled it. */
        boolean handleUrlLoading(View view, String url);

        /** Whether a page error should be ignored. */
        boolean shouldIgnoreError();
    }

    private final WebView webView;

    WebAdViewHolder(WebView webView) {
        this.webView = webView;
    }

    public View getErrorMessage() {
        return webView;
    }

    public void load(String url, final PageEventCallback callback) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.onProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onPageLoaded(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return callback.handleUrlLoading((View) view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return callback.handleUrlLoading((View) view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!callback.shouldIgnoreError()) {
                    callback.onPageError(errorCode, description, failingUrl);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Destroys the WebView.
     */
    public void destroy() {
        webView.stopLoading();
        webView.destroy();
    }
}
