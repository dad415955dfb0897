package san.ai;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainApiResponse extends BaseApiResponse<Object> {

    public PlainApiResponse(JSONObject obj) throws JSONException {
        // optInt yields 0 for missing or non-numeric fields, so absent codes are stored as 0.
        int code = obj.optInt("code");
        int result_code = obj.optInt("result_code");
        setCode(code);
        setResultCode(result_code);
        // A missing msg is stored as an empty string, not null.
        setMsg(obj.optString("msg"));
    }
}
