package san.bt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Pair;

/**
 * Network state of the device and the way to its network settings.
 */
public class NetUtils {

    /**
     * first: connected over a network other than Wi-Fi (mobile, ethernet …); second: connected
     * over Wi-Fi. Both are false when there is no active connection or it cannot be read.
     */
    public static Pair<Boolean, Boolean> getNetworkState(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return new Pair<>(false, false);
        }
        // Every connected type other than Wi-Fi counts as first, so a VPN or Bluetooth tether
        // lands there too.
        boolean wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
        return new Pair<>(!wifi, wifi);
    }

    /**
     * Whether the device has an active, connected network.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Opens the system network settings. A context that is not an Activity starts them in a new
     * task; a failure to start is only logged.
     */
    public static void openNetworkSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            if (!(context instanceof Activity)) {
                // A non-Activity context starting an activity without FLAG_ACTIVITY_NEW_TASK
                // throws, and the catch below would only log it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            san.cl.SanLog.warn("NetUtils", "open network settings error : " + e.getMessage());
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo needs ACCESS_NETWORK_STATE. Without it the SecurityException is
            // caught and read as no network.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            san.cl.SanLog.warn("NetUtils", "get network info error : " + e.getMessage());
            return null;
        }
    }
}
