package san.ai;

import org.json.JSONObject;

/**
 * The server's answer to a task action: its "code".
 */
public class TaskActionResult {
    private final int code;

    public TaskActionResult(JSONObject obj) {
        // A missing or non-numeric code reads as 0.
        code = obj.optInt("code");
    }

    public int getCode() {
        return code;
    }
}
