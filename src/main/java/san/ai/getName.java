package san.ai;

import org.json.JSONObject;

/**
 * The server's answer to a task action: its "code".
 */
public class getName {
    private final int code;

    public getName(JSONObject obj) {
        code = obj.optInt("code");
    }

    public int getErrorCode() {
        return code;
    }
}
