/*
 * Static helpers that choose a concrete class from raw bid configuration. createInfo picks
 * FbHBAdInfo or HBAdInfo by testing the raw JSON with FbHBAdInfo.isFbDsp. createAdFormat picks
 * FbHBResult or HBResult from the hb_dsp_type field. isHBDsp reports whether that same field is
 * non-empty, so it can be checked before createAdFormat is called.
 */
package san.z;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HB 需求方信息与广告格式的创建工具.
 */
public class HBAdFactory {

    /**
     * 创建HBAdInfo.adUnitId 或 rawJson 为空时返回NULL.
     */
    public static HBAdInfo createInfo(String adUnitId, String rawJson, String sdk, com.brivatix.ads.AdFormat apiType) {
        HBAdInfo adInfo = null;
        if (TextUtils.isEmpty(adUnitId)) {
            return adInfo;
        }
        if (TextUtils.isEmpty(rawJson)) {
            return adInfo;
        }
        if (FbHBAdInfo.isFbDsp(rawJson)) {
            adInfo = new FbHBAdInfo(adUnitId, rawJson, sdk, apiType);
        } else {
            adInfo = new HBAdInfo(adUnitId, rawJson, sdk, apiType);
        }
        return adInfo;
    }

    /**
     * 返回配置是否HB配置
     */
    public static boolean isHBDsp(JSONObject ecpmItem) {
        JSONObject ecpmJsonObj = ecpmItem;
        if (ecpmJsonObj == null) {
            // A null item is treated as an empty object, so the result is false rather than an
            // exception.
            ecpmJsonObj = new JSONObject();
        }
        String adType = ecpmJsonObj.optString("hb_dsp_type");
        return !TextUtils.isEmpty(adType);
    }

    /**
     * 根据 hb_dsp_type 创建对应的AdFormat对象, 类型为空或解析失败时返回NULL.
     */
    public static HBResult createAdFormat(JSONObject ecpmItem) {
        HBResult format = null;
        // Unlike isHBDsp, this method does not replace a null ecpmItem, so the caller must pass a
        // non-null object.
        String adType = ecpmItem.optString("hb_dsp_type");
        if (TextUtils.isEmpty(adType)) {
            return format;
        }
        try {
            // The match ignores case, so both "fb" and "FB" select FbHBResult, and any other
            // non-empty type selects HBResult.
            if ("fb".equalsIgnoreCase(adType)) {
                format = new FbHBResult(ecpmItem);
            } else {
                format = new HBResult(ecpmItem);
            }
        } catch (JSONException ignored) {
        }
        return format;
    }
}
