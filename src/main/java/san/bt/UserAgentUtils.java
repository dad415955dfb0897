package san.bt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;

/**
 * The web view user agent, cached for requests and reports, and the window setup of pages that
 * show a web view.
 */
public class UserAgentUtils {
    /**
     * volatile, so a value set by loadUserAgent on one thread is seen by getUserAgent on others.
     */
    private static volatile String userAgent;

    /**
     * The cached user agent. Before one has been read in this process, the one saved under "ua"
     * (see SavedSettings) is used; null when none is known.
     */
    public static String getUserAgent() {
        // An empty value counts as unset, so the saved one is read again on each call until a
        // non-empty value is cached.
        if (TextUtils.isEmpty(userAgent)) {
            Context context = AppContextHolder.getAppContext();
            if (context != null) {
                // This may set null; the next call then tries again.
                userAgent = new PreferenceStore(context).getErrorCode("ua");
            }
        }
        return userAgent;
    }

    /**
     * Reads the default web view user agent into the cache. A device whose web view cannot be
     * loaded keeps the cached value; the failure is only logged.
     */
    public static void loadUserAgent(Context context) {
        try {
            String value = WebSettings.getDefaultUserAgent(context);
            // An empty result keeps the previously cached value.
            if (!TextUtils.isEmpty(value)) {
                userAgent = value;
            }
        } catch (Throwable e) {
            san.cl.SanLog.warn("UserAgent", "get default user agent error : " + e.getMessage());
        }
    }

    /**
     * Paints the status bar of the activity in the given color (API 21 and above).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor has no effect unless this flag is set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
