/*
 * Fills a BaseApiResponse from a JSON reply through opt getters, so a missing code or result_code
 * becomes 0 and a missing msg an empty string.
 */
package san.ai;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends BaseApiResponse {

    public ApiResponse(JSONObject jsonObject) throws JSONException {
        jsonObject.optInt("timestamp");
        int errorCode = jsonObject.optInt("code");
        int resultCode = jsonObject.optInt("result_code");
        setCode(errorCode);
        setResultCode(resultCode);
        setMsg(jsonObject.optString("msg"));
    }
}
