package san.ap;

import org.json.JSONObject;

/**
 * A recorded request event with the placement (pid), request (rid) and session (sid) ids and the
 * start time (st) taken from its parameters; a missing id is null, a missing start time is the
 * record time.
 */
public class RequestEvent extends SelfCheckEvent {
    /**
     * Event name.
     */
    public final String AdError_3;
    /**
     * Start time.
     */
    public final long getErrorMessage_3;
    /**
     * Placement id.
     */
    public final String placementId;
    /**
     * Request id.
     */
    public final String AdError$ErrorCode;
    /**
     * Session id.
     */
    public final String sessionId;

    private final JSONObject content;

    public RequestEvent(EventRecord info) {
        super(info);
        JSONObject json;
        // Null or unreadable content becomes an empty object: every id below is then null and the
        // start time is the record time.
        try {
            json = new JSONObject(info.getContent());
        } catch (Exception e) {
            json = new JSONObject();
        }
        content = json;
        AdError_3 = info.getName();
        // The fallback toString_3 is already set, because the super constructor runs first.
        getErrorMessage_3 = json.optLong("st", toString_3);
        placementId = json.optString("pid", null);
        AdError$ErrorCode = json.optString("rid", null);
        sessionId = json.optString("sid", null);
    }

    /**
     * One line of the self-check file: name, record time and parameters.
     */
    @Override
    public String toString() {
        // This prints the record time toString_3, not the start time getErrorMessage_3.
        return AdError_3 + " " + toString_3 + " " + content;
    }
}
