package san.cj;

import org.json.JSONObject;

/**
 * A reserve alarm rule: "interval", the seconds between two checks (-1: no limit).
 */
public class ReserveAlarmRule {
    private final long interval;

    private ReserveAlarmRule(long interval) {
        this.interval = interval;
    }

    public static ReserveAlarmRule fromJson(JSONObject json) {
        // optLong gives 0 when "interval" is missing or not a number, not -1.
        return new ReserveAlarmRule(json.optLong("interval"));
    }

    /**
     * Returns the interval in seconds.
     */
    public long getErrorCode() {
        return interval;
    }
}
