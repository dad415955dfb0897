package san.bg;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import san.bt.AppContextHolder;
import san.bt.UserAgentUtils;

/**
 * Process-wide singleton that reports ad show and click tracking URLs and follows click-through
 * URLs in a WebView or over plain HTTP.
 */
public class AttributionManager {
    private static final String LOG_TAG = "AD.Mads.AttributionManager";

    /**
     * The wait between tries is base plus step times the URL's index: 3000, 5000 and 7000 ms for
     * the first three URLs. Neither is reassigned in this class.
     */
    private static long retryDelayStep = 2000;
    private static long retryBaseDelay = 3000;
    /**
     * Unbounded cached pool shared by all reports; each report task may sleep between retries and
     * hold a thread for a while.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile AttributionManager instance;
    private volatile boolean loading = false;
    private volatile boolean updating = false;
    /**
     * Lets each followRedirectsInWebView call answer its callback at most once, whichever page
     * event comes first.
     */
    private boolean reported;
    /**
     * Empty until loadSessionId's task runs or reportClick fills it; trackClick reports whether it
     * was set.
     */
    private String sessionId;

    public interface RedirectCallback {
        void toString(boolean success, String redirectUrl);
    }

    public interface ReportCallback {
        // true : 上报失败
        // false : 上报成功
        void a(boolean isReportError);
    }

    private AttributionManager() {
    }

    /**
     * Double-checked locking; the volatile instance field makes the published object visible to
     * other threads.
     */
    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duration reported is wall-clock time from the call to whichever callback fires.
     */
    private void trackClick(final String clickUrl, final String backgroundAding, final ReportCallback callback) {
        final long clickStartTime = System.currentTimeMillis();
        // backgroundAding is the ad id when called from reportClick; it goes into the stats
        // unchanged.
        san.cd.ClickRedirectFollower.getInstance().follow(AppContextHolder.getAppContext(), clickUrl, sessionId,
                new san.cd.ClickRedirectFollower.ClickEndCallback() {
                    @Override
                    public void onReached(String url) {
                        // The caller's callback fires before the stats call; the duration is in
                        // ms, e.g. start 1000 and end 1350 report 350.
                        if (callback != null) {
                            callback.a(false);
                        }
                        long clickEndTime = System.currentTimeMillis();
                        san.ck.TrackingStats.statsTrack(TrackType.CLICK, TrackingSender.getHost(clickUrl), "success", 0, clickEndTime - clickStartTime,
                                backgroundAding, !TextUtils.isEmpty(sessionId), clickUrl);
                    }

                    @Override
                    public void onFailed(String url) {
                        if (callback != null) {
                            callback.a(true);
                        }
                        long clickEndTime = System.currentTimeMillis();
                        san.ck.TrackingStats.statsTrack(TrackType.CLICK, TrackingSender.getHost(clickUrl), "failed", 0, clickEndTime - clickStartTime,
                                backgroundAding, !TextUtils.isEmpty(sessionId), clickUrl);
                    }
                });
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadSessionId(Context context) {
        // Guards against starting a second refresh; loading is set here and never cleared in this
        // class, so only the first call schedules the task.
        if (!isLoading() && !updating) {
            updating = true;
            loading = true;
            // Runs after a 1000 ms delay (10 * 100) on the UI thread.
            TaskHelper.getInstance().run(new Task.UICallBackTask(10 * 100) {

                @Override
                public void callBackOnUIThread() {
                    // The session id is the current user agent string, read on the UI thread.
                    sessionId = UserAgentUtils.getUserAgent();
                    updating = false;
                }
            });

        }

    }

    public String getSessionId() {
        return sessionId;
    }

    public void followRedirectsInWebView(WebView webView, final String url, final RedirectCallback callback) {
        // One reported flag per instance: a second concurrent WebView load resets it and the two
        // share it.
        reported = false;
        // With no web view the callback gets failure with the original URL and nothing loads.
        if (webView == null) {
            if (callback != null) {
                callback.toString(false, url);
            }
            return;
        }

        // When the URL is recognised up front the callback fires at once, and later page events
        // are suppressed by the reported flag.
        if (san.dq.AdUrlUtils.isStoreUrl(url) && callback != null) {
            callback.toString(true, url);
            reported = true;
        }
        // This client replaces any the web view had, so its navigation answers to this call from
        // here on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                san.cl.SanLog.debug(LOG_TAG, "onPageStarted url : " + url);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                san.cl.SanLog.debug(LOG_TAG, "onPageFinished url : " + url);
                // The first page to finish counts as success, with the URL it finished at.
                if (callback != null && !reported) {
                    reported = true;
                    callback.toString(true, url);
                }
                super.onPageFinished(view, url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                san.cl.SanLog.debug(LOG_TAG, "shouldOverrideUrlLoading url : " + url);
                if (url == null) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Store links are never loaded by the web view; returning true stops that
                // navigation.
                if (san.dq.AdUrlUtils.isStoreUrl(url)) {
                    if (callback != null && !reported) {
                        callback.toString(true, url);
                        reported = true;
                    }
                    return true;
                }

                // A non-network scheme is treated as a success, but only the first time;
                // afterwards it falls through to URL processing below.
                if (!URLUtil.isNetworkUrl(url)) {
                    if (callback != null && !reported) {
                        callback.toString(true, url);
                        reported = true;
                        return true;
                    }
                }

                String processedUrl = san.dq.AdUrlUtils.toWebStoreUrl(url);
                // Loads a rewritten URL itself so the WebView navigates to the processed form
                // instead of the original.
                if (url.equals(processedUrl)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    view.loadUrl(processedUrl);
                    return true;
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (callback != null && !reported) {
                    callback.toString(false, failingUrl);
                    reported = true;
                }
                san.ck.TrackingStats.statsWebError(errorCode, description, failingUrl);
                san.cl.SanLog.debug(LOG_TAG, "onReceivedError errorCode : " + errorCode + "  description :" + description);
            }

            // This overload exists only on API 23 and above; older devices use the deprecated
            // four-argument form.
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure fails the result; sub-resource errors still go to the
                // stats.
                if (callback != null && !reported && request.isForMainFrame()) {
                    callback.toString(false, request.getUrl().toString());
                    reported = true;
                }
                san.ck.TrackingStats.statsWebError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });
        // The load starts only after the client is in place, so its first events are seen.
        webView.loadUrl(url);
    }

    public void reportShow(final List<String> showUrls, final san.cr.MadsAd ad, final ReportCallback callback) {
        // Nothing is reported and the callback never fires for an empty list or missing ad.
        if (showUrls == null || showUrls.isEmpty() || ad == null) {
            return;
        }

        // All URLs run in order on one pool task; with 3 tries, a failing second URL holds the
        // thread about 3 * 5000 ms, as a wait follows every failed try, the last included.
        getName().execute(new Runnable() {
            @Override
            public void run() {
                // With a limit of zero or less no URL is tried and each counts as failed, so the
                // callback gets true.
                boolean isReportError = false;
                for (int i = 0; i < showUrls.size(); i++) {
                    String nextUrl = showUrls.get(i);
                    boolean isTrackSuccess = false;
                    int retryCount = 0;
                    // Each URL is tried up to the configured limit; the limit is read again on
                    // every pass.
                    while (!isTrackSuccess && retryCount < san.cb.MadsCloudConfig.getTrackRetryCount()) {
                        // The try number and the limit go along with the ad id, e.g. tries 0, 1
                        // and 2 of 3.
                        isTrackSuccess = TrackingSender.track(nextUrl, sessionId,
                                TrackType.SHOW, retryCount, san.cb.MadsCloudConfig.getTrackRetryCount(), ad.getAdId());
                        san.cl.SanLog.debug(LOG_TAG, "#reportShow Ad show, track success = " + isTrackSuccess + "   retryCount = " + retryCount);
                        retryCount++;
                        if (!isTrackSuccess) {
                            try {
                                // Delay grows with the URL's position, not with the retry count:
                                // with base 3000 and step 2000 the third URL (i = 2) waits 7000 ms
                                // between tries.
                                Thread.sleep(retryBaseDelay + i * retryDelayStep);
                            } catch (Exception e) {

                            }
                        }
                    }

                    if (!isTrackSuccess) {
                        // The callback gets true if any single URL ran out of retries.
                        isReportError = true;
                    }
                }
                if (callback != null) {
                    callback.a(isReportError);
                }
            }
        });
    }

    /**
     * ad must not be null: both branches read its id.
     */
    public void reportClick(final List<String> clickUrls, final san.cr.MadsAd ad, final ReportCallback callback) {
        if (clickUrls == null || clickUrls.isEmpty()) {
            return;
        }

        // A click may happen before the delayed refresh has produced a session id, so one is
        // created here.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UserAgentUtils.getUserAgent();
        }

        // Method 1 sends each URL through TrackingSender with retries on the pool; any other value
        // follows each URL as a click redirect and times it.
        if (san.u.AdCloudSettings.getReportMethod() == 1) {
            getName().execute(new Runnable() {
                @Override
                public void run() {
                    boolean isReportError = false;
                    for (int i = 0; i < clickUrls.size(); i++) {
                        String nextUrl = clickUrls.get(i);
                        boolean isTrackSuccess = false;
                        int retryCount = 0;
                        while (!isTrackSuccess && retryCount < san.cb.MadsCloudConfig.getTrackRetryCount()) {
                            isTrackSuccess = TrackingSender.track(nextUrl , sessionId , TrackType.CLICK, retryCount, san.cb.MadsCloudConfig.getTrackRetryCount(), ad.getAdId());
                            san.cl.SanLog.debug(LOG_TAG, "#reportClick Ad click, track success = " + isTrackSuccess + "  retryCount = " + retryCount);
                            retryCount++;
                            if (!isTrackSuccess) {
                                try {
                                    Thread.sleep(retryBaseDelay + i * retryDelayStep);
                                } catch (Exception e) {

                                }
                            }
                        }

                        if (!isTrackSuccess) {
                            isReportError = true;
                        }
                        san.cl.SanLog.debug(LOG_TAG, "#reportClick Ad click, track url = " + nextUrl);
                    }
                    if (callback != null) {
                        callback.a(isReportError);
                    }
                }
            });
        } else {
            // This branch runs on the calling thread and invokes the callback once per URL rather
            // than once overall.
            for (int i = 0; i < clickUrls.size(); i++) {
                // Here each URL is first rewritten to its web store form; the method-1 branch
                // sends URLs as given.
                String nextUrl = san.dq.AdUrlUtils.toWebStoreUrl(clickUrls.get(i));
                trackClick(nextUrl, ad.getAdId(), callback);
            }
        }
    }

    /**
     * Blocking network call; runs on the calling thread, so it must not be used from the main
     * thread.
     */
    public void followRedirects(final String urlStr, final RedirectCallback callback, String userAgent) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // One value serves connect and read, and each hop gets its own timeouts, so a chain of
            // n hops may take n times as long.
            connection.setConnectTimeout(AttributionTimeouts.getTimeout());
            connection.setReadTimeout(AttributionTimeouts.getTimeout());
            // Redirects are followed by hand so each hop is seen; only 302 is followed, other 3xx
            // codes count as failure.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", userAgent);

            connection.getContent();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = connection.getHeaderField("Location");
                // Recursion has no depth limit, so a redirect loop keeps going until a request
                // fails; a missing Location header makes the URL constructor throw and report
                // failure.
                followRedirects(location, callback, userAgent);
            } else if (connection.getResponseCode() == 200) {
                // A 200 response with a Location header reports that location, otherwise the URL
                // itself.
                String location = connection.getHeaderField("Location");
                if (TextUtils.isEmpty(location)) {
                    callback.toString(true, urlStr);
                } else {
                    callback.toString(true, location);
                }
            } else {
                callback.toString(false, urlStr);
            }
        } catch (Exception e) {
            // The callback gets this hop's URL, so after redirects it is the last URL tried, not
            // the first.
            callback.toString(false, urlStr);
        } finally {
            if (connection != null) {
                // The finally runs after any nested call returns, so every hop's connection stays
                // open until the chain ends.
                connection.disconnect();
            }
        }
    }

    /**
     * Both report methods submit through here, so a subclass can supply another executor.
     */
    protected ExecutorService getName() {
        return executor;
    }
}
