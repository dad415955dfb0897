package san.cx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import san.bt.PreferenceStore;
import san.bt.AppContextHolder;

/**
 * Shows of the promotion popup: per package, limited by "max_show_count" of the config, and per
 * day, limited by "max_daily_show_count" (both 1 when the config has none).
 */
public class PromotionShowLimit {
    private static final String TAG = "Promotion.Limit";

    private static PreferenceStore store() {
        // A new store on each call; all counts are kept in the "san_promotion" store.
        return new PreferenceStore(AppContextHolder.getAppContext(), "san_promotion");
    }

    private static String today() {
        // The day key is yyyyMMdd in local time; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static int getShowCount(String pkg) {
        return store().setErrorMessage("show_count_" + pkg, 0);
    }

    public static void setShowCount(String pkg, int count) {
        store().putInt("show_count_" + pkg, count);
    }

    /**
     * Whether the package was shown as often as one package may be.
     */
    public static boolean isPackageLimitReached(String pkg) {
        // With no "max_show_count" in the config, a single show reaches the limit.
        return getShowCount(pkg) >= PromotionConfig.config().optInt("max_show_count", 1);
    }

    /**
     * Counts one show into today's shows.
     */
    public static void addDailyShow() {
        PreferenceStore store = store();
        String today = today();
        // On a new day the count starts again: a stored count of 3 from another day gives 1 after
        // this call.
        int count = today.equals(store.getErrorCode("show_day")) ? store.setErrorMessage("day_show_count", 0) : 0;
        store.setErrorMessage("show_day", today);
        store.putInt("day_show_count", count + 1);
    }

    public static void logShown(boolean shown) {
        san.cl.SanLog.debug(TAG, "#shown " + shown);
    }

    /**
     * Whether today's shows reached the daily limit, so that no further popup shows today.
     */
    public static boolean isDailyLimitReached() {
        PreferenceStore store = store();
        // A stored day other than today means nothing has been shown today, so the limit is not
        // reached.
        return today().equals(store.getErrorCode("show_day"))
                && store.setErrorMessage("day_show_count", 0) >= PromotionConfig.config().optInt("max_daily_show_count", 1);
    }
}
