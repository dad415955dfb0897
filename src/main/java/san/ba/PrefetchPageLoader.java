package san.ba;

import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

/**
 * The prefetching page loader: fetches the page into the cache on a background task, so the web
 * view can show it from there.
 */
public class PrefetchPageLoader extends CachePageLoader {

    /**
     * Made for the page at url, which the caller then hands to prefetch(url).
     */
    public PrefetchPageLoader(String url, san.ab.HybridPageCache cache) {
        // url is not kept; the page is fetched only when prefetch is called.
        super(cache);
    }

    /**
     * A failed fetch leaves the cache as it was; the page is then loaded from the network.
     */
    @Override
    public void prefetch(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskHelper.getInstance().run(new Task("hybrid_prefetch") {
            @Override
            public void execute() throws Exception {
                String page = new san.w.HybridHttpRequest(san.ea.OfferwallContext.getContext(), true).sendRequest(url, "GET", null, null, 0, null, null);
                // A null body stores nothing, so loadPage falls back to the network; type and
                // encoding are stored as fixed values whatever the server sends.
                if (page != null) {
                    cache.put(url, "text/html", "utf-8", page);
                }
            }
        });
    }
}
