package san.cj;

import org.json.JSONObject;

/**
 * A reserve alarm rule: "interval", the seconds between two checks (-1: no limit).
 */
public class toString {
    private final long interval;

    private toString(long interval) {
        this.interval = interval;
    }

    public static toString getErrorCode(JSONObject json) {
        return new toString(json.optLong("interval"));
    }

    public long getErrorCode() {
        return interval;
    }
}
