package san.ba;

import android.webkit.WebView;

/**
 * The page loader that only uses the cache: a cached page is shown from it, any other is loaded
 * from the network by the web view.
 */
public class getErrorCode implements san.aq.toString {
    protected final san.ab.setErrorMessage cache;
    private setErrorMessage callback;

    public getErrorCode(san.ab.setErrorMessage cache) {
        this.cache = cache;
    }

    @Override
    public void AdError(setErrorMessage callback) {
        this.callback = callback;
    }

    @Override
    public void getErrorMessage(String url) {
    }

    @Override
    public void getErrorCode(WebView view, String url) {
        String[] page = url == null ? null : cache.get(url);
        if (page == null) {
            view.loadUrl(url);
            return;
        }
        view.loadDataWithBaseURL(url, page[2], page[0], page[1], url);
        if (callback != null) {
            callback.toString(url, page[0], page[1], page[2]);
        }
    }
}
