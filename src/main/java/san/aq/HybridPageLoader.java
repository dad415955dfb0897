package san.aq;

import android.webkit.WebView;

/**
 * Loads the hybrid page into its web view, from the page cache when it holds the page.
 */
public interface HybridPageLoader {

    void setCacheHitListener(CacheHitListener callback);

    /**
     * Fetches the page into the cache ahead of its load.
     */
    void prefetch(String url);

    void loadPage(WebView view, String url);

    /**
     * Hears of each page served from the cache instead of the network.
     */
    interface CacheHitListener {
        /**
         * Called with the cached page body and its MIME type and encoding, for the URL asked for.
         */
        void onCacheHit(String url, String mimeType, String encoding, String data);
    }
}
