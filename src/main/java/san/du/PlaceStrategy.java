package san.du;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One place's strategy as stored by the mediation SDK, read from its JSON under the keys that
 * PlaceStrategyManager reports.
 */
public class PlaceStrategy {
    public String strategyPlaceId;
    public List<LfoEntry> lfoEntries;
    /**
     * Starts as an empty object, so getters on an instance not built by fromJson return 0 or ""
     * instead of throwing.
     */
    private JSONObject json = new JSONObject();

    /**
     * Returns null for null or unparsable input. lfoEntries stays null without an "lfo" array and
     * is an empty list for an empty one.
     */
    public static PlaceStrategy fromJson(String jsonStr) {
        try {
            PlaceStrategy message = new PlaceStrategy();
            message.json = new JSONObject(jsonStr);
            JSONArray lfo = message.json.optJSONArray("lfo");
            if (lfo != null) {
                message.lfoEntries = new ArrayList<>();
                for (int i = 0; i < lfo.length(); i++) {
                    message.lfoEntries.add(new LfoEntry(lfo.optString(i)));
                }
            }
            return message;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * strategyPlaceId is never read from the JSON; only this setter fills it.
     */
    public void setPlaceId(String placeId) {
        strategyPlaceId = placeId;
    }

    /**
     * All getters use opt*, so a missing or non-numeric key reads as 0 ("" for cc), which can't be
     * told apart from a real 0. Numeric strings are converted, e.g. "30" reads as 30.
     */
    public long AdError$ErrorCode() {
        return json.optLong("auto_refresh_time");
    }

    public long getFbhbBidWaitTime() {
        return json.optLong("fbhb_bid_wtime");
    }

    public long getHbBidTimeout() {
        return json.optLong("hb_bid_timeout");
    }

    public long getHbStartTime() {
        return json.optLong("hb_start_time");
    }

    public long getLoaderClassName() {
        return json.optLong("load_cap_time");
    }

    public int setAdFormat() {
        return json.optInt("load_cap");
    }

    public long getLocalExtras() {
        return json.optLong("load_fail_wtime");
    }

    public int getSt() {
        return json.optInt("s_t");
    }

    public int getWifiAutoSwitch() {
        return json.optInt("wifi_auto_sw");
    }

    public int getPsCt() {
        return json.optInt("ps_ct");
    }

    public long getAdSize() {
        return json.optLong("ps_ct_out");
    }

    public String getCc() {
        return json.optString("cc");
    }
}
