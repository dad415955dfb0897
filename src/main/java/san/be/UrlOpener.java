package san.be;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import san.bt.AppContextHolder;

/**
 * Opens the URLs an ad click leads to, with the application context in a new task.
 */
public class UrlOpener {
    private static final String TAG = "Mads.UrlOpener";

    /**
     * Opens the URL; when it cannot be opened, the fallback URL is tried instead (null for none).
     * The portal names where the click came from and is only logged.
     */
    public static void openUrl(String url, String fallbackUrl, String portal) {
        san.cl.SanLog.debug(TAG, "#open url = " + url + ", portal = " + portal);
        Context context = AppContextHolder.getAppContext();
        // A null context makes both attempts fail, so nothing opens.
        if (open(context, url)) {
            return;
        }
        // The fallback is skipped when empty or equal to the URL, as it would fail the same way.
        if (!TextUtils.isEmpty(fallbackUrl) && !fallbackUrl.equals(url)) {
            open(context, fallbackUrl);
        }
    }

    /**
     * Packs a click point into one value: x in the high 16 bits, y in the low 16 bits.
     */
    public static int packClickPoint(int x, int y) {
        // x keeps only its low 16 bits and x above 32767 makes the result negative; (3, 5) gives 3
        // * 65536 + 5 = 196613.
        return (x << 16) | (y & 0xFFFF);
    }

    private static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an Activity from a non-Activity context such as the app context needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            san.cl.SanLog.warn(TAG, "open url failed : " + url + ", " + e.getMessage());
            return false;
        }
    }
}
