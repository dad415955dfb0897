package san.ai;

import org.json.JSONException;
import org.json.JSONObject;

public class AdError$ErrorCode extends BaseApiResponse<Object> {

    public AdError$ErrorCode(JSONObject obj) throws JSONException {
        String data = obj.optString("data");
        // optInt yields 0 for missing or non-numeric fields, so absent codes are stored as 0.
        int code = obj.optInt("code");
        int result_code = obj.optInt("result_code");
        setCode(code);
        setResultCode(result_code);
        setMsg(obj.optString("msg"));
    }
}
