/*
 * Sends one "Alive_WakeUp" stats event per call, with a cold-boot flag, the portal, the
 * advertising id and an optional cause. A cloud setting can turn these events off.
 */
package san.j;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import san.bt.AppContextHolder;
import san.bt.DeviceHelper;
import san.bt.CloudConfigStore;

public class WakeUpStats {

    /**
     * Read once, when the class loads, so later changes to the cloud setting take effect only in a
     * new process.
     */
    private final static boolean allowStats = CloudConfigStore.getBoolean(AppContextHolder.getAppContext(), "allow_stats_wakeup", true);

    public static void onAliveWakeUp(Context context, String portal, String cause) {
        if (!allowStats) {
            return;
        }
        if (TextUtils.isEmpty(portal)) return;
        // Only the first call in a process that gets past both checks sees true here; every later
        // call sees false.
        boolean coldBoot = coldBootFlag.compareAndSet(false, true);
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("cold_boot", Boolean.toString(coldBoot));
        infoMap.put("portal", portal);
        infoMap.put("gaid", DeviceHelper.getAdvertisingId(context));
        if (!TextUtils.isEmpty(cause)) {
            infoMap.put("cause", cause);
        }
        san.cl.SanLog.debug("WakeUpStats", "#onEvent[Alive_WakeUp]  Info = " + infoMap.toString());

        AdStatsHelper.onEvent(context, "Alive_WakeUp", infoMap);
    }

    /**
     * Process-wide and never reset, so it stays true until the process restarts.
     */
    public static AtomicBoolean coldBootFlag = new AtomicBoolean(false);
}
