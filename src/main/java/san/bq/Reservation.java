package san.bq;

import org.json.JSONException;
import org.json.JSONObject;

import san.bv.Constants;

/**
 * A reservation of an app that is not out yet: what the reserve popup shows and what the
 * reservation store keeps, one per package.
 */
public class Reservation {
    /** Package name of the reserved app. */
    public String values_3;
    /** Tip the popup shows. */
    public String getName_2;
    /** Icon URL. */
    public String iconUrl;
    /** Whether the user turned the reservation on. */
    public boolean AdError_3;
    public long reserveTime;
    private final JSONObject extras;

    public Reservation(JSONObject json) {
        values_3 = json.optString("package_name");
        getName_2 = json.optString("tip");
        iconUrl = json.optString("icon");
        AdError_3 = json.optBoolean("reserved");
        reserveTime = json.optLong("reserve_time");
        JSONObject data = json.optJSONObject("extras");
        extras = data == null ? new JSONObject() : data;
    }

    public String getExtra(String key) {
        return extras.optString(key);
    }

    /**
     * Marks the time the reservation was made.
     */
    public void markReserveTime() {
        reserveTime = System.currentTimeMillis();
    }

    /**
     * Drops the reservation from the store, keeping the reason for the stats.
     */
    public void cancel(String reason) {
        AdError_3 = false;
        try {
            extras.put(Constants.cancelReason, reason);
        } catch (JSONException ignored) {
        }
        san.bv.ReservationStore.getInstance().remove(values_3);
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("package_name", values_3).put("tip", getName_2)
                .put("icon", iconUrl).put("reserved", AdError_3)
                .put("reserve_time", reserveTime).put("extras", extras);
    }
}
