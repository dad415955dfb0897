package san.ck;

import android.content.Context;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

/**
 * Stats of the cloud config sync.
 */
public class CloudConfigStats {

    /**
     * Reports one sync outcome: the result code (for example "10000", "999", "1002_500"), the
     * portal that asked for the sync and the time it took in milliseconds.
     */
    public static void statsCloudConfig(Context context, String result, String portal, long duration) {
        HashMap<String, String> info = new HashMap<>();
        info.put("result", result);
        info.put("portal", portal);
        info.put("duration", String.valueOf(duration));
        // The map is logged after the report; a HashMap keeps no key order, so logged keys may
        // appear in any order.
        AdStatsHelper.onEvent(context, "AD_CloudConfig", info);
        san.cl.SanLog.debug("Stats.Cloud", "#onEvent[AD_CloudConfig] " + info);
    }
}
