package san.dq;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Recognises app-store links among the URLs a click goes through.
 */
public class getErrorMessage {
    private static final String PLAY_DETAILS = "https://play.google.com/store/apps/details";

    /**
     * Whether the URL leads to an app's store page.
     */
    public static boolean setErrorMessage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost());
    }

    /**
     * A market link as the store's web link, which a WebView can load; other URLs unchanged.
     */
    public static String toString(String url) {
        Uri uri = Uri.parse(url);
        if ("market".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getQuery())) {
            return PLAY_DETAILS + "?" + uri.getQuery();
        }
        return url;
    }
}
