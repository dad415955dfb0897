package san.dq;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import san.av.Md5Utils;
import san.bt.AppContextHolder;

/**
 * Recognises app-store links among the URLs a click goes through, and makes js tags loadable.
 */
public class AdUrlUtils {
    private static final String PLAY_DETAILS = "https://play.google.com/store/apps/details";

    /**
     * Whether the URL leads to an app's store page.
     */
    public static boolean isStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only the "market" scheme or the exact host play.google.com counts. Other store hosts do
        // not.
        return "market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost());
    }

    /**
     * A market link as the store's web link, which a WebView can load; other URLs unchanged.
     */
    public static String toWebStoreUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("market".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getQuery())) {
            return PLAY_DETAILS + "?" + uri.getQuery();
        }
        return url;
    }

    /**
     * A js tag as a loadable URL: the HTML saved to a file in the cache, or null when it can't
     * be written.
     */
    public static String saveJsTagAsFileUrl(String jsTag) {
        // Named by the tag's MD5, so the same tag maps to the same file and is overwritten, not
        // duplicated. Nothing here deletes these files.
        File file = new File(AppContextHolder.getAppContext().getCacheDir(), "jstag_" + Md5Utils.md5(jsTag) + ".html");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jsTag.getBytes(StandardCharsets.UTF_8));
            return Uri.fromFile(file).toString();
        } catch (Exception e) {
            san.cl.SanLog.warn("AD.JsTag", "save js tag error: " + e);
            return null;
        }
    }
}
