package san.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HB params of the "fb" dsp type; HBAdFactory.createInfo builds it when the raw json passes the
 * check below.
 */
public class FbHBAdInfo extends HBAdInfo {

    FbHBAdInfo(String adUnitId, String rawJson, String bidToken, com.brivatix.ads.AdFormat apiType) {
        super(adUnitId, rawJson, bidToken, apiType);
    }

    /**
     * @return true when rawJson is a json object whose hb_dsp_type is "fb", in any letter case
     */
    public static boolean isFbDsp(String rawJson) {
        try {
            // optString gives an empty string for a missing key, so json without hb_dsp_type gives
            // false.
            return "fb".equalsIgnoreCase(new JSONObject(rawJson).optString("hb_dsp_type"));
        } catch (JSONException e) {
            // Text that is not a json object counts as not fb rather than throwing.
            return false;
        }
    }
}
