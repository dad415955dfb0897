package san.br;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brivatix.ads.AdSize;

import san.bn.DensityUtils;
import san.cr.Creative;

/**
 * Banner that shows a web creative: the js tag, a page URL or HTML, in a web view. It counts as
 * loaded when the page has finished; every navigation after that is a click.
 */
public class WebBanner extends BaseBanner {
    private boolean isPageLoaded;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadBanner(Context context, AdSize adSize, com.brivatix.mads.banner.MadsBannerView container,
            san.cr.MadsAd creativeData, final com.brivatix.mads.banner.BannerRenderListener listener) {
        san.cl.SanLog.debug("Banner.Web", "#loadBanner");
        toString(creativeData, listener);
        if (creativeData == null || creativeData.getCreative() == null) {
            san.cl.SanLog.debug("Banner.Web", "#loadBanner : no CreativeData");
            listener.onRenderFailed(com.brivatix.ads.AdError.DIS_CONDITION_ERROR);
            return;
        }
        Creative creative = creativeData.getCreative();
        String jsTag = creative.getLocalExtras();
        if (TextUtils.isEmpty(jsTag)) {
            listener.onRenderFailed(new com.brivatix.ads.AdError(1004, "No JsTag Data"));
            return;
        }

        final WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        isPageLoaded = false;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (isPageLoaded) {
                    return;
                }
                isPageLoaded = true;
                listener.onRendered(webView);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (isPageLoaded || !request.isForMainFrame()) {
                    return;
                }
                san.cl.SanLog.debug("Banner.Web", "#onReceivedError " + error.getDescription()
                        + ", url = " + request.getUrl());
                listener.onRenderFailed(new com.brivatix.ads.AdError(1004, "onReceivedError : " + error.getDescription()));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!isPageLoaded) {
                    return false;
                }
                String url = request.getUrl().toString();
                san.cl.SanLog.debug("Banner.Web", "#onClick url = " + url);
                performWebClick(view.getContext(), url);
                com.brivatix.mads.banner.BannerRenderListener banner = getRenderListener();
                if (banner != null) {
                    banner.onClicked();
                }
                return true;
            }
        });

        // Width type 0 fills the banner's width; the height is the banner size's.
        int width = creative.getWidthType() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtils.dpToPx(adSize.getWidth());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, DensityUtils.dpToPx(adSize.getHeight()));
        container.removeAllViews();
        container.addView(webView, layoutParams);

        if (URLUtil.isNetworkUrl(jsTag)) {
            webView.loadUrl(jsTag);
        } else {
            webView.loadDataWithBaseURL(null, jsTag, "text/html", "UTF-8", null);
        }
    }
}
