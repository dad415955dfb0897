/*
 * Builds and signs request bodies for network calls. AdError fills a JSON object with device, app,
 * user, location and network fields. toString then stamps the object with a timestamp, a derived
 * "puma" value and a signature, and returns either that JSON text or an encoded form wrapped under
 * "s". The IP value is cached in a static field shared by all calls.
 */
package san.bn;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.bt.DeviceHelper;

public class onPlacementStartEnd
{

  /**
   * Signs for the given path with waitSignResult false, so the unwrapped text may come back when
   * the san.ac.valueOf flag allows it.
   */
  public static String setErrorMessage(JSONObject params, String url) {
    return toString(params, url, false);
  }

  private static String appendSignature(JSONObject jsonObject, String path) throws JSONException {
    // The path gets a leading slash before signing, so "task/list" is signed as "/task/list"; a
    // null object still yields "" whatever the path.
    path = "/" + path;
    if (jsonObject == null) {
      return "";
    }

    long timeStamp;
    // An existing "ts" is kept so a caller can sign with a fixed time; otherwise the current time
    // is written into the caller's own object, which this method changes.
    if (jsonObject.has("ts")) {
      timeStamp = (long) jsonObject.get("ts");
    } else {
      timeStamp = System.currentTimeMillis();
      jsonObject.put("ts", timeStamp);
    }

    String keyPuma = getRemainedDelayTime.getErrorCode(timeStamp);
    jsonObject.put("puma", keyPuma);

    // The object handed to the signer already holds ts and puma, while "sign" is only added after
    // the call.
    String sign = setLocalExtras.setErrorMessage(path, jsonObject);
    jsonObject.put("sign", sign);

    san.cl.SanLog.toString("ParamsHelper", "#getBodyMapsAndTs: puma = " + keyPuma + "---sign = " + sign + "---path = " + path);
    return jsonObject.toString();
  }

  public static String toString(JSONObject jsonObject, String path, boolean waitSignResult) {
    String signedParams;
    JSONObject json;
    try {
      signedParams = appendSignature(jsonObject, path);
      san.cl.SanLog.toString("ParamsHelper", "#generateSignParam before sign request param = " + signedParams);

      // When the san.ac.valueOf flag is set and the caller does not insist on the signed result,
      // the signed JSON is returned without the "s" wrapper.
      if (san.ac.valueOf.getErrorMessage() && !waitSignResult) {
        return signedParams;
      }
      json = new JSONObject();
    } catch (JSONException e) {
      // Any JSON failure while adding ts, puma or sign gives an empty string.
      return "";
    }
    try {
      // If encoding or wrapping throws, the error is logged and the unwrapped signed text from
      // above is returned instead.
      json.put("s", AdInfo.getErrorMessage(signedParams));
      signedParams = json.toString();
      san.cl.SanLog.toString("ParamsHelper", "#generateSignParam after sign request param = " + json.toString());
    } catch (Exception e) {
      san.cl.SanLog.getErrorMessage("ParamsHelper", "#generateSignParam exception = " + e.getMessage());
    }
    return signedParams;
  }

  public static Map<String, String> setErrorMessage() {
    // Returns a new, empty, mutable map on every call.
    HashMap<String, String> map = new HashMap<>();
    return map;
  }

public static JSONObject AdError(JSONObject body) {
  // A null body gets a fresh object; otherwise the fields go into the caller's object and that
  // same instance is returned.
  if (body == null) {
    body = new JSONObject();
  }
  // Every field sits in one try block, so an exception from any lookup stops filling the remaining
  // fields and returns the body filled so far. A non-numeric latitude in Float.valueOf is one such
  // case.
  try {
    Context context = san.bt.AppContextHolder.getErrorCode();
    String countryCode = san.ea.CommonInterfaceHolder.getErrorMessage();
    if (!TextUtils.isEmpty(countryCode)) {
      body.put("country", countryCode);
    } else {
      body.put("country", ("ID"));
    }

    body.put("os_type", ("android"));
    body.put("device_model", Build.MODEL);
    body.put("device_type", getLoaderClassName.values(context).toString());
    body.put("manufacturer", Build.MANUFACTURER);
    body.put("brand", Build.BRAND);
    if (!TextUtils.isEmpty(ClickGuard.getErrorCode(context) + "")) {
      body.put("app_ver", ClickGuard.getErrorCode(context));
    }

    body.put("app_version", ClickGuard.AdError(context));
    if (!TextUtils.isEmpty(getLoaderClassName.setErrorMessage(context))) {
      body.put("device_id", getLoaderClassName.setErrorMessage(context));
    }

    if (!TextUtils.isEmpty(getLoaderClassName.AdFormat(context))) {
      body.put("gaid", getLoaderClassName.AdFormat(context));
    }
    if (!TextUtils.isEmpty(san.ar.OaidProvider.setErrorMessage(context))) {
      body.put("oaid", san.ar.OaidProvider.setErrorMessage(context));
    }

    if (!TextUtils.isEmpty(getLoaderClassName.AdError(context))) {
      body.put("android_id", getLoaderClassName.AdError(context));
    }

    if (!TextUtils.isEmpty(getLoaderClassName.toString(context))) {
      body.put("imei", getLoaderClassName.toString(context));
    }
    if (!TextUtils.isEmpty(getLoaderClassName.valueOf(context))) {
      body.put("imsi", getLoaderClassName.valueOf(context));
    }
    if (!TextUtils.isEmpty(getLoaderClassName.getErrorCode(context))) {
      body.put("mac", getLoaderClassName.getErrorCode(context));
    }

    if (!TextUtils.isEmpty(san.ea.OfferwallBeylaId.getErrorMessage())) {
      body.put("beyla_id", san.ea.OfferwallBeylaId.getErrorMessage());
    }

    // user_id and login_token are always present, set to "" when there is no login or the value is
    // empty, so the keys exist either way.
    if (san.ea.GameLoginManager.AdError().setErrorMessage() && !TextUtils.isEmpty(san.ea.GameLoginManager.AdError().getErrorCode()) ) {
      body.put("user_id", san.ea.GameLoginManager.AdError().getErrorCode());
    }else{
      body.put("user_id", "");
    }
    if (san.ea.GameLoginManager.AdError().setErrorMessage() && !TextUtils.isEmpty(san.ea.GameLoginManager.AdError().AdFormat())) {
      body.put("login_token", san.ea.GameLoginManager.AdError().AdFormat());
    }else{
      body.put("login_token", "");
    }

    // A platform already set by the caller is kept; only a missing one gets "8" from
    // getErrorMessage().
    if (!body.has("platform")) {
      body.put("platform", getErrorMessage());
    }

    body.put("lang", context.getResources().getConfiguration().locale.getLanguage());
    body.put("support_en", "true");
    body.put("os_ver", Build.VERSION.SDK_INT);

    body.put("app_pkg", context.getPackageName());
    body.put("app_id", context.getPackageName());
    body.put("net", getNetType());
    body.put("sdk_ver", 5000010);
    body.put("channel", "GOOGLEPLAY");

    Pair<String, String> location = san.cf.AdError.setErrorMessage(san.bt.AppContextHolder.getErrorCode());
    if (location != null) {
      if(!TextUtils.isEmpty(location.first)){
        body.put("lat", Float.valueOf(location.first));
      }
      if(!TextUtils.isEmpty(location.second)){
        body.put("lon",Float.valueOf(location.second));
      }

    }

    body.put("screen_width", getErrorMessage.toString(context));
    body.put("screen_height", getErrorMessage.setErrorMessage(context));
    body.put("dpi", context.getResources().getDisplayMetrics().densityDpi);
    // Raw offset in milliseconds as text, without daylight saving; UTC+7 gives "25200000".
    body.put("timezone", TimeZone.getDefault().getRawOffset() + "");
    // cachedIp is fetched only while it is empty, so once a non-empty IP is obtained, every later
    // call in the process reuses it.
    if (TextUtils.isEmpty(cachedIp)) {
      cachedIp = ClickGuard.getErrorCode();
    }
    if(!TextUtils.isEmpty(cachedIp)){
      body.put("ip", cachedIp);
    }
    body.put("cpu_abi", getCpuAbi());
    body.put("cpu_bit", setHBResultData.valueOf()?"64":"32");
    // A random UUID with its four dashes removed gives a 32-character hex trace id for each body.
    String traceId = UUID.randomUUID().toString().replace("-", "");
    body.put("trace_id",traceId);
    body.put("is_ex", san.bt.HostAppInfo.getName(context));

    // ts is written last with the current time and replaces any earlier value; appendSignature
    // later reuses this ts instead of taking a new one.
    body.put("ts", System.currentTimeMillis());
    san.cl.SanLog.toString("ParamsHelper","getDefaultParams end extra local jsonObject.....");
  } catch (Exception e) {
    san.cl.SanLog.toString("ParamsHelper", "#getDefaultParams exception = " + e.getMessage());
  }
  return body;
}

  /**
   * Joins the ABI array with commas, so ["arm64-v8a","armeabi-v7a"] becomes
   * "arm64-v8a,armeabi-v7a"; an empty array gives "", and a JSONException keeps whatever was
   * joined so far.
   */
  private static String getCpuAbi() {
    StringBuilder abis = new StringBuilder();
    JSONArray supportedAbis = setHBResultData.getName();
    try {
      if (supportedAbis.length() > 0) {
        for (int i=0; i<supportedAbis.length(); i++) {
          abis.append(abis.toString().isEmpty() ? supportedAbis.get(i) : "," + supportedAbis.get(i));
        }
      }
    } catch (JSONException ignore) {}
    return abis.toString();
  }

  static String getNetType() {
    return san.dq.toString.setErrorMessage(san.bt.AppContextHolder.getErrorCode()).getErrorCode();
  }

  public static String getErrorMessage() {
    return "8";
  }

  private static String cachedIp;
}
