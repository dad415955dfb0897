package san.ba;

import android.webkit.WebView;

/**
 * The page loader that only uses the cache: a cached page is shown from it, any other is loaded
 * from the network by the web view.
 */
public class CachePageLoader implements san.aq.HybridPageLoader {
    protected final san.ab.HybridPageCache cache;
    private CacheHitListener callback;

    public CachePageLoader(san.ab.HybridPageCache cache) {
        this.cache = cache;
    }

    @Override
    public void setCacheHitListener(CacheHitListener callback) {
        this.callback = callback;
    }

    /**
     * Nothing is fetched ahead here; only the subclass fills the cache.
     */
    @Override
    public void prefetch(String url) {
    }

    @Override
    public void loadPage(WebView view, String url) {
        // A cached page is mime type, encoding and body at 0, 1 and 2, the order put(url,
        // "text/html", "utf-8", page) stores them.
        String[] page = url == null ? null : cache.get(url);
        if (page == null) {
            view.loadUrl(url);
            return;
        }
        // The URL is both base and history URL, so relative links and back navigation treat the
        // page as loaded from url.
        view.loadDataWithBaseURL(url, page[2], page[0], page[1], url);
        if (callback != null) {
            callback.onCacheHit(url, page[0], page[1], page[2]);
        }
    }
}
