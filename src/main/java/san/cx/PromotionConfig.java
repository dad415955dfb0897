package san.cx;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

/**
 * The promotion popup's cloud config ("promotion_config") and the install permission it needs.
 */
public class PromotionConfig {
    private static final String CONFIG_KEY = "promotion_config";

    /**
     * Whether the host may ask the system to install an app; before Android 8 every app may.
     */
    public static boolean canInstallPackages() {
        Context context = AppContextHolder.getAppContext();
        // canRequestPackageInstalls exists only from API 26 on, so the SDK_INT check must come
        // first.
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * The delay in ms before the popup of this portal shows: its entry in "delays", or 0.
     */
    public static int getShowDelay(String portal) {
        JSONObject delays = config().optJSONObject("delays");
        // A missing "delays" object, a missing portal or a value that is not a number all give 0.
        return delays == null ? 0 : delays.optInt(portal, 0);
    }

    static JSONObject config() {
        try {
            // The config is parsed again on each call. A missing or unparsable config gives an
            // empty object, so every lookup falls back to its default.
            return new JSONObject(CloudConfigStore.getString(AppContextHolder.getAppContext(), CONFIG_KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
