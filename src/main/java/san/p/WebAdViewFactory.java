package san.p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Creates the WebView holders of web ads.
 */
public class WebAdViewFactory {

    /**
     * localContent: the ad is local HTML (an MRAID creative or a js tag saved to a file), which
     * needs JavaScript and file access.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebAdViewHolder createWebViewHolder(Context context, boolean localContent) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(localContent);
        return new WebAdViewHolder(webView);
    }
}
