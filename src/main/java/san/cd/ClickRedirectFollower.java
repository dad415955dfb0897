package san.cd;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows an ad's click URL through its redirects, off the UI thread, and says where it ended.
 */
public class ClickRedirectFollower {
    /**
     * A chain longer than this ends in onFailed with the last url reached.
     */
    private static final int MAX_REDIRECTS = 10;
    private static final ClickRedirectFollower instance = new ClickRedirectFollower();

    public interface ClickEndCallback {
        /** The click reached url: a store link or a page that answered. */
        void onReached(String url);

        /** The click failed at url. */
        void onFailed(String url);
    }

    public static ClickRedirectFollower getInstance() {
        return instance;
    }

    public void follow(Context context, final String clickUrl, final String userAgent, final ClickEndCallback callback) {
        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() {
                String url = clickUrl;
                // The store check comes first, so a store link is reported without any request
                // being made to it.
                for (int i = 0; i < MAX_REDIRECTS; i++) {
                    if (san.dq.AdUrlUtils.isStoreUrl(url)) {
                        callback.onReached(url);
                        return;
                    }
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        // Redirects are followed by hand, so each hop can be checked for a store
                        // link before it is requested.
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(san.bg.AttributionTimeouts.getTimeout());
                        connection.setReadTimeout(san.bg.AttributionTimeouts.getTimeout());
                        if (!TextUtils.isEmpty(userAgent)) {
                            connection.setRequestProperty("User-Agent", userAgent);
                        }
                        int code = connection.getResponseCode();
                        String location = connection.getHeaderField("Location");
                        // A 3xx reply without a Location header falls through to onFailed.
                        if (code >= 300 && code < 400 && !TextUtils.isEmpty(location)) {
                            url = new URL(new URL(url), location).toString();
                            continue;
                        }
                        if (code >= 200 && code < 300) {
                            // The callbacks run on the task's thread, not on the UI thread.
                            callback.onReached(url);
                        } else {
                            callback.onFailed(url);
                        }
                        return;
                    } catch (Exception e) {
                        san.cl.SanLog.warn("AD.ClickTracker", "follow " + url + " error: " + e);
                        callback.onFailed(url);
                        return;
                    } finally {
                        if (connection != null) {
                            // finally also runs on continue, so each hop's connection is closed
                            // before the next one opens.
                            connection.disconnect();
                        }
                    }
                }
                callback.onFailed(url);
            }
        });
    }
}
