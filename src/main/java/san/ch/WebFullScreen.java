package san.ch;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivatix.R;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import san.cr.Creative;

/**
 * Full-screen ad that renders its creative in a web view. loadWebFullScreenAd must create the web
 * view before createView runs, because addWebView uses webViewHolder directly.
 */
public class WebFullScreen extends BaseFullScreen {

    private san.p.WebAdViewHolder webViewHolder;
    /**
     * Gates handleUrlLoading: false until the current page has loaded.
     */
    private boolean isPageLoaded = false;

    /**
     * Own views, set by createView and cleared by release.
     */
    private ImageView closeView;
    private TextView countdownView;

    public int getLayoutId() {
        return R.layout.san_full_screen_layout;
    }

    @Override
    public View createView(Context context) {
        san.cl.SanLog.debug("FullScreen.WebView", "#initView");
        // Returns null when there is no ad data or no creative object, so callers must handle a
        // null view.
        if (getAdData() == null || getAdData().getCreative() == null) {
            return null;
        }

        View rootView = View.inflate(context, getLayoutId(), null);
        FrameLayout flAdContainer = rootView.findViewById(R.id.fl_foreground);
        closeView = rootView.findViewById(R.id.iv_close);
        countdownView = rootView.findViewById(R.id.tv_count);

        Creative scrollVector = getAdData().getCreative();
        // setFitSize takes height first, then width. getLoaderClassName is used as the height and
        // getMinIntervalToStart as the width, and both are truncated to int.
        setFitSize(context, (int) scrollVector.getLoaderClassName(), (int) scrollVector.getWidth());
        RelativeLayout.LayoutParams layoutParams;
        // Full-screen ads fill the parent. Otherwise the container wraps the web view, which is
        // sized from getAdSize.
        if (isFullScreen(scrollVector)) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            san.cl.SanLog.debug("FullScreen.WebView", "layoutParams : x = " + getAdSize().x + "  y = " + getAdSize().y);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        flAdContainer.setLayoutParams(layoutParams);

        addWebView(flAdContainer, getAdData());
        return rootView;
    }

    public void loadWebFullScreenAd(final Context context, @NonNull LoadCallback callback) {
        san.cl.SanLog.debug("FullScreen.WebView", "#loadWebFullScreenAd");
        // Null or empty extras end the load with error 1004, and no web view is created.
        String localExtras = getAdData().getCreative().getLocalExtras();
        if (TextUtils.isEmpty(localExtras)) {
            callback.onError(new com.brivatix.ads.AdError(1004, "No JsTag Data"));
            return;
        }
        // Cleared so that URL interception stays off until the new page reports that it has
        // finished.
        isPageLoaded = false;
        try {
            // The flag is set when MRAID is needed or when the extras are not a network URL.
            webViewHolder = san.p.WebAdViewFactory.createWebViewHolder(context, needsMraid(getAdData()) || !URLUtil.isNetworkUrl(localExtras));
        } catch (Throwable e) {
            callback.onError(new com.brivatix.ads.AdError(1004, "Create WebView failed : " + e));
            return;
        }
        // The web view is used only in callBackOnUIThread, since WebView calls belong on the UI
        // thread.
        TaskHelper.getInstance().run(new Task.UICallBackTask() {
            // Carries the url from execute to callBackOnUIThread.
            private String url;

            @Override
            public void execute() {
                // Network URLs are loaded as they are. Any other extras are converted first, and
                // the result is loaded in callBackOnUIThread.
                if (URLUtil.isNetworkUrl(localExtras)) {
                    url = localExtras;
                } else {
                    url = san.dq.AdUrlUtils.saveJsTagAsFileUrl(localExtras);
                }
            }

            @Override
            public void callBackOnUIThread() {
                // Its callbacks reach the activity's onShown or onShowFailed.
                loadHtml(url, callback);
            }
        });

    }

    /**
     * Needs webViewHolder from loadWebFullScreenAd; after release it is null.
     */
    private void addWebView(ViewGroup container, san.cr.MadsAd data) {
        Creative scroll = data.getCreative();
        // Full screen uses MATCH_PARENT both ways. Otherwise the width is MATCH_PARENT when
        // getWidthType() is 0 and adSize.x if not, and the height is adSize.y.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(isFullScreen(scroll) ? ViewGroup.LayoutParams.MATCH_PARENT :
                        (scroll.getWidthType() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : getAdSize().x),
                        isFullScreen(scroll) ? ViewGroup.LayoutParams.MATCH_PARENT : getAdSize().y);
        // A view that still has a parent cannot be added again. removeAllViews clears every child
        // of the old parent, not only the web view.
        if (webViewHolder.getErrorMessage().getParent() != null) {
            ((ViewGroup) webViewHolder.getErrorMessage().getParent()).removeAllViews();
        }
        // Index 0 places the web view below the close and countdown views.
        container.addView(webViewHolder.getErrorMessage(), 0, layoutParams);
    }

    private void loadHtml(String htmlUrl, @NonNull final LoadCallback callback) {
        san.cl.SanLog.verbose("FullScreen.WebView", "Support Cache: " + getAdData().isSupportCache()
                + ", Need Mraid js: " + needsMraid(getAdData()) + ", load html data: " + htmlUrl);
        webViewHolder.load(htmlUrl, new san.p.WebAdViewHolder.PageEventCallback() {

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                san.cl.SanLog.debug("FullScreen.WebView", "WebViewClient onReceivedError "
                        + " placement_id = " + getAdData().getPlacementId()
                        + " errorCode : " + errorCode + " failingUrl :  " + failingUrl);
                // Every page error reports here, even after onLoaded; once the ad is shown,
                // FullScreenActivity closes it.
                callback.onError(new com.brivatix.ads.AdError(1004, "onReceivedError : " + description + " failingUrl :  " + failingUrl));
            }

            // Marks the page as loaded, so every later navigation counts as a click.
            @Override
            public void onPageLoaded(WebView view, String url) {
                // Set before onLoaded, so a navigation right after the show counts as a click.
                isPageLoaded = true;
                callback.onLoaded();
                san.cl.SanLog.debug("FullScreen.WebView", "Interstitial ad loaded.");
            }

            // Before the page finishes, false is returned and the navigation is left unhandled
            // here, so loading the initial page does not count as a click. After that, each
            // navigation triggers the web action, notifies the listener and is consumed.
            @Override
            public boolean handleUrlLoading(View v, String s) {
                if (!isPageLoaded) {
                    return false;
                }
                san.cl.SanLog.debug("FullScreen.WebView", "WebViewClient shouldOverrideUrlLoading: " + s
                        + ", placement_id = " + getAdData().getPlacementId());
                // Every later navigation counts as a click, including ones the page starts on its
                // own.
                triggerWebAction(v.getContext(), s);
                if (getListener() != null) {
                    getListener().onClick();
                }
                // True keeps the web view from loading the url itself.
                return true;
            }

            @Override
            public boolean shouldIgnoreError() {
                return false;
            }
        });
    }

    /**
     * Fixed reference size; the orientation argument is ignored.
     */
    @Override
    protected Point getSize(int orientation) {
        // Not 16:9 like the video template: 720 wide by 1067 high.
        return new Point(720, 1067);
    }

    /**
     * Only closeView is null-checked. countdownView requires that createView has run.
     */
    @Override
    public void showCountdown(String time) {
        if (closeView != null) {
            // The close button stays hidden while the countdown runs.
            closeView.setVisibility(View.GONE);
        }
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(time);
    }

    @Override
    public void updateCountdown(String time) {
        Context context = countdownView.getContext();
        String text;
        // Rewarded ads use their own countdown text. All other formats show the skip text.
        if (adFormat == com.brivatix.ads.AdFormat.REWARDED_AD) {
            // time is the whole-seconds string sent by FullScreenActivity.
            text = context.getString(R.string.countdown_rewarded, time);
        } else {
            text = context.getString(R.string.countdown_skip, time);
        }
        countdownView.setText(text);
    }

    @Override
    public void showCloseButton() {
        // countdownView must exist, so createView must have run.
        countdownView.setVisibility(View.GONE);
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            // Close taps go to the ClickListener set through setClickListener. If none is set, the
            // tap does nothing.
            closeView.setOnClickListener(v -> {
                if (clickListener != null) {
                    // FullScreenActivity sets this listener to its close().
                    clickListener.onClick();
                }
            });

        }
    }

    /**
     * After release, a new loadWebFullScreenAd is needed before the web view can be added or
     * loaded again.
     */
    public void release() {
        if (webViewHolder != null) {
            // Destroyed and nulled, so a second release does nothing.
            webViewHolder.destroy();
            webViewHolder = null;
        }
        if (closeView != null) {
            // Drops the background drawable along with the view.
            closeView.setBackground(null);
            closeView = null;
        }
    }

    /**
     * Full screen only when getName() is 1.
     */
    private boolean isFullScreen(Creative scroll) {
        return scroll.getName() == 1;
    }

    /**
     * MRAID is needed if either flag is true.
     */
    private boolean needsMraid(san.cr.MadsAd data) {
        return data.getCreative().setLoaderClassName() || san.cb.MadsCloudConfig.isForceMraid();
    }

    /**
     * onLoaded can fire on each page load, and onError before or after it; FullScreenActivity
     * guards both.
     */
    public interface LoadCallback {

        void onLoaded();

        void onError(com.brivatix.ads.AdError error);
    }
}
