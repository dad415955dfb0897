package san.cm;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Short names of the broadcast actions that the global receiver wakes up on.
 */
public class BroadcastActionNames {

    /**
     * Maps an action to the short name that GlobalReceiver switches on. Unknown actions come back
     * unchanged. Both lists must change together. A null action throws NullPointerException from
     * the String switch.
     */
    public static String getShortName(String action) {
        switch (action) {
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                return "NetWorkStateChanged";
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                return "WifiStateChanged";
            case ConnectivityManager.CONNECTIVITY_ACTION:
                return "Connectivity";
            case Intent.ACTION_USER_PRESENT:
                return "UserPresent";
            case Intent.ACTION_POWER_CONNECTED:
                return "PowerConnected";
            case Intent.ACTION_SCREEN_ON:
                return "ScreenOn";
            case Intent.ACTION_SCREEN_OFF:
                return "ScreenOff";
            case Intent.ACTION_PACKAGE_ADDED:
                return "PackageAdded";
            case Intent.ACTION_PACKAGE_REMOVED:
                return "PackageRemoved";
            case Intent.ACTION_PACKAGE_REPLACED:
                return "PackageReplaced";
            case Intent.ACTION_MEDIA_MOUNTED:
                return "Mounted";
            case Intent.ACTION_MEDIA_UNMOUNTED:
                return "Unmounted";
            default:
                return action;
        }
    }
}
