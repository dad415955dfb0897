package san.cm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import san.bt.AppContextHolder;
import san.cl.SanLog;

/**
 * Listens for network, power, screen, package and media broadcasts and reports those of interest
 * as SDK wake-ups.
 */
public class GlobalReceiver extends BroadcastReceiver {
    private static GlobalReceiver instance;

    /**
     * At most one shared instance is registered; later calls return at once. Any exception during
     * registration is swallowed.
     */
    public static void register(Context ctx) {
        if (instance != null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Scan results have no short name, so they reach onReceive but fall through the switch
            // with no report.
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            /**
             * 外存
             */
            IntentFilter externalFilter = new IntentFilter();
            // A filter with a data scheme only matches intents that carry data of that scheme.
            // Media and package broadcasts therefore need their own filters, kept apart from the
            // data-less actions above.
            externalFilter.addDataScheme("file");
            // Media broadcasts carry a file: URI for the mount point, which is why this filter
            // needs the file scheme.
            externalFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            externalFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            /**
             * APP
             */
            IntentFilter appFilter = new IntentFilter();
            // Package broadcasts carry a package: URI, so this scheme is needed for them to match.
            appFilter.addDataScheme("package");
            appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);

            // One receiver instance is registered under all three filters, so a single
            // unregisterReceiver call in unregister removes all three registrations.
            instance = new GlobalReceiver();
            ctx.registerReceiver(instance, intentFilter);
            ctx.registerReceiver(instance, externalFilter);
            ctx.registerReceiver(instance, appFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * This does nothing when registration never happened or has already been undone. instance is
     * cleared so that a second call does not unregister twice.
     */
    public static void unregister(Context ctx) {
        if (ctx != null && instance != null) {
            ctx.unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and null actions are ignored before anything is logged.
        if(intent != null && intent.getAction() != null){
            String action = intent.getAction();
            SanLog.verbose("GlobalReceiver", "onReceive:" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The raw action is mapped to a short name first. Names not listed below fall through
            // the switch with no wake-up.
            String actionType = BroadcastActionNames.getShortName(action);
            switch (actionType) {
                case "NetWorkStateChanged":
                case "WifiStateChanged":
                case "Connectivity":
                    //联网唤醒
                    san.ct.SdkStats.reportWakeUp(AppContextHolder.getAppContext(), "broadcast_net_changed");
                    break;
                case "UserPresent":
                case "PowerConnected":
                case "ScreenOn":
                case "ScreenOff":
                case "PackageAdded":
                case "PackageRemoved":
                case "PackageReplaced":
                case "Mounted":
                case "Unmounted":
                    //用户操作唤醒
                    san.ct.SdkStats.reportWakeUp(AppContextHolder.getAppContext(), "broadcast_user_action");
                    break;
            }
        }
    }
}
