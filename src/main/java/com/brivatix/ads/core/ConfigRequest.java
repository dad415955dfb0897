/*
 * Requests the latest ad configuration from the cloud and hands back the response JSON only when
 * it carries the success code. request calls getReqParams, which calls createReqBody.
 * createReqBody fills a device and app description through buildReqBody and, outside the test
 * environment, wraps it Base64-encoded. doPost sends it with up to three attempts. The response
 * must have status 200, a non-empty body and a ret_code; every other outcome is reported to
 * CloudConfigStats and yields null. TEST_JSON can replace the response body.
 */
package com.brivatix.ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brivatix.ads.base.IConfigRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import san.ay.ServerUrls;
import san.bt.RequestUserFields;
import san.bt.DebugSwitches;
import san.bt.AppContextHolder;
import san.bt.HttpUtils;
import san.bt.DeviceHelper;
import san.bt.CloudConfigStore;
import san.bt.HostAppInfo;
import san.bx.RequestBodyEncoder;
import san.cb.MadsCloudConfig;
import san.cl.SanLog;

/**
 * Default configuration request class. It is used to request the latest configuration from the cloud.
 */
public class ConfigRequest implements IConfigRequest {
    /**
     * When non-empty, replaces the HTTP response body in request once the status check has passed;
     * when empty, the real body is used.
     */
    public static String TEST_JSON = "";

    /**
     * Compared with the response's ret_code in request: success returns the JSON, no-update
     * restamps the cache time, and retry or any other value only reports a statistic.
     */
    protected int mCodeSuccess = 10000;
    protected int mCodeNoUpdate = 10008;
    protected int mCodeRetry = 10010;

    /**
     * Fields are added in order, and a JSONException stops the rest, leaving the object with only
     * the fields added so far. An empty zoneId makes app_id fall back to HostAppInfo.getAppId.
     */
    protected static JSONObject buildReqBody(Context context, String zoneId) {
        JSONObject jsonParam = new JSONObject();

        Resources resources = context.getResources();

        JSONObject postParams = jsonParam;
        try {
            postParams.put("app_pkg", HostAppInfo.getPackageName());
            postParams.put("app_id", TextUtils.isEmpty(zoneId) ? HostAppInfo.getAppId(context) : zoneId);
            postParams.put("app_ver", HostAppInfo.getVersionCode(context));

            postParams.put("sdk_ver", HostAppInfo.getSdkVersionName());
            postParams.put("sdk_ver_c", HostAppInfo.getSdkVersionCode());
            postParams.put("mads_sdk_ver", 5000010);

            postParams.put("channel", HostAppInfo.getChannel());
            // Sends the version saved by the last successful sync, or the empty string before
            // ConfigManager is initialised.
            postParams.put("config_version", ConfigManager.getConfigVersion());
            postParams.put("os_type", "android");
            postParams.put("os_ver", Build.VERSION.SDK_INT);
            postParams.put("screen_width", resources.getDisplayMetrics().widthPixels);
            postParams.put("screen_height", resources.getDisplayMetrics().heightPixels);
            postParams.put("brand", Build.BRAND);
            postParams.put("manufacturer", Build.MANUFACTURER);
            postParams.put("device_model", Build.MODEL);
            postParams.put("dpi", resources.getDisplayMetrics().densityDpi);

            postParams.put("country", resources.getConfiguration().locale.getCountry());
            postParams.put("timezone", DeviceHelper.getTimeZoneOffset());
            postParams.put("lang", resources.getConfiguration().locale.getLanguage());
            postParams.put("ts", System.currentTimeMillis());

            postParams.put("is_ex", HostAppInfo.isNotFromGooglePlay(context));

            // Mark the request as a new cache request when required.
            if (MadsCloudConfig.isNewCacheRequest(context)) {
                postParams.put("new_cache_request", 1);
            }

            RequestUserFields.putUserFields(context, postParams);
            postParams.put("geo", RequestUserFields.getGeo(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /**
     * Passes an empty zoneId so app_id comes from HostAppInfo; a null result signals a failed
     * encoding.
     */
    private Map<String, String> getReqParams(Context context) {
        return createReqBody(context, "");
    }

    /**
     * Makes up to three attempts, and only an IOException triggers another, after a random pause
     * of 0 to 9999 ms that is also taken after the third failure. Returns null once all attempts
     * fail; other exceptions reach the caller.
     */
    private san.dl.HttpResponse doPost(String url, Map<String, String> params) {
        san.dl.HttpResponse response = null;
        Map header = null;

        int count = 0;
        int maxRetries = 3;
        StringBuilder postPrams = new StringBuilder();

        if (params != null && params.size() > 0) {
            boolean isFirst = true;
            // Only values are joined with &, and keys are left out; with the single params entry
            // from createReqBody, the body is exactly that JSON text.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    postPrams.append("&");
                }
                postPrams.append(entry.getValue());
            }
        }

        while (count < maxRetries) {
            try {
                // The null header map and both 30,000 ms timeouts go to HttpUtils.post unchanged
                // on every attempt.
                response = HttpUtils.post("config", url, header,
                        postPrams.toString().getBytes(), 30 * 1000, 30 * 1000);
                return response;
            } catch (IOException e) {
                count++;
                SanLog.error("AD.ConfigRequest4SDK", "doRetryPost(): URL: " + url + ", Retry count:" + count +
                        " and exception:" + e.toString());
                try {
                    Thread.sleep(new Random(System.currentTimeMillis()).nextInt(10000));
                } catch (Exception ex) {
                }
            }
        }
        return response;
    }

    @Override
    public JSONObject request(Context context, String portal) {
        // elapsedRealtime is monotonic, so durations reported to CloudConfigStats are not affected
        // by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        final String host = ServerUrls.getConfigUrl();
        final String appId = HostAppInfo.getAppId(context);

        final Map<String, String> commonParams = getReqParams(context);
        // Null only when the Base64 encoding in createReqBody produced nothing.
        if (commonParams == null) {
            SanLog.debug("AD.ConfigRequest4SDK", appId + "#request createCloudReqBody failed");
            san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_FAILED_ENCODE_PARAMS, portal, SystemClock.elapsedRealtime() - startTime);
            return null;
        }

        final san.dl.HttpResponse response = doPost(host, commonParams);
        SanLog.debug("AD.ConfigRequest4SDK", appId + "#getConfigsFromCloud host = " + host);
        SanLog.info("AD.ConfigRequest4SDK", appId + "#getConfigsFromCloud response = " + response);

        // Null here means doPost used up all of its attempts.
        if (null == response) {
            SanLog.debug("AD.ConfigRequest4SDK", "#request getUrlResponse failed");
            san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_FAILED_CONNECT_ERR, portal, SystemClock.elapsedRealtime() - startTime);
            return null;
        }

        final long duration = SystemClock.elapsedRealtime() - startTime;

        // Any value other than 200 is reported as RESULT_FAILED_RESPONSE_CODE combined with that
        // value.
        if (response.getErrorMessage() != 200) {
            SanLog.debug("AD.ConfigRequest4SDK", appId + "#getConfigsFromCloud Get configs failed and status code = " + response.getErrorMessage());
            san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_FAILED_RESPONSE_CODE + response.getErrorMessage(), portal, duration);
            return null;
        } else {
            String resStr;

            if (TextUtils.isEmpty(TEST_JSON)) {
                resStr = response.AdError();
            } else {
                resStr = TEST_JSON;
            }

            if (!TextUtils.isEmpty(TEST_JSON)) {
                SanLog.info("AD.ConfigRequest4SDK", appId + "#getConfigsFromCloud from local.");
            }

            if (TextUtils.isEmpty(resStr)) {
                SanLog.debug("AD.ConfigRequest4SDK", appId + "#getConfigsFromCloud The json is empty.");
                san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_FAILED_JSON_EMPTY, portal, duration);
                return null;
            } else {
                try {

                    final JSONObject jsonObj = new JSONObject(resStr);
                    // A missing ret_code reads as 0 and falls to the final error branch.
                    final int retCode = jsonObj.optInt("ret_code");
                    final long duration2 = SystemClock.elapsedRealtime() - startTime;
                    SanLog.debug("AD.ConfigRequest4SDK", appId + "#getConfigsFromCloud Get configs success and result = " + retCode);
                    if (retCode == mCodeSuccess) {
                        // This duration covers parsing too; ConfigManager.syncFromCloud reads it
                        // back for its success statistic.
                        jsonObj.put("duration", duration2);
                        return jsonObj;
                    } else if (retCode == mCodeNoUpdate) {
                        san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_SUCCEED_RESPONSE_CODE_LASTED, portal, duration2);
                        // Writes the current time under CACHE_DATA_TIME, the key
                        // ConfigManager.shouldRefresh uses to measure cache age. Null is still
                        // returned, so nothing else is saved.
                        CloudConfigStore.putString(context, ConfigManager.CACHE_DATA_TIME, System.currentTimeMillis() + "");
                    } else if (retCode == mCodeRetry) {
                        san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_SUCCEED_RESPONSE_CODE_CLOSE, portal, duration2);
                    } else {
                        san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_SUCCEED_RESPONSE_CODE_ERR, portal, duration2);
                    }
                    return null;
                } catch (Exception e) {
                    SanLog.debug("AD.ConfigRequest4SDK", "Exception = " + e);
                    // A parse failure reports the duration measured before parsing, not duration2.
                    san.ck.CloudConfigStats.statsCloudConfig(context, RESULT_FAILED_JSON_PARSE, portal, duration);
                    return null;
                }

            }
        }
    }

    /**
     * Outside the test environment, the JSON (debug 0 included) is Base64-encoded by
     * RequestBodyEncoder and wrapped as {"s": encoded}. In the test environment it is sent as
     * plain JSON with debug 1. An empty encoding returns null. Other exceptions are logged, and
     * whatever postParams holds at that point is still sent.
     */
    protected Map<String, String> createReqBody(Context context, String zoneId) {
        final String tag = "createCloudReqBody";

        Map<String, String> commonParams = new HashMap<String, String>();

        JSONObject postParams = new JSONObject();

        try {
            postParams = buildReqBody(context, zoneId);
            final boolean isTestUrl = DebugSwitches.isTestEnvironment(AppContextHolder.getAppContext());
            postParams.put("debug", isTestUrl ? 1 : 0);
            SanLog.debug("AD.ConfigRequest4SDK", tag + " postParams = " + postParams.toString());
            if (!isTestUrl) {
                final String postContent = RequestBodyEncoder.encodeBase64(postParams.toString());
                if (TextUtils.isEmpty(postContent)) {
                    return null;
                } else {
                    postParams = new JSONObject();
                    postParams.put("s", postContent);
                }
            }
        } catch (Exception e) {
            SanLog.debug("AD.ConfigRequest4SDK", "error = " + e);
        }
        // On every non-null path the map has the single key params, which doPost turns into the
        // request body.
        commonParams.put("params", postParams.toString());
        SanLog.debug("AD.ConfigRequest4SDK", tag + " encoded postParams = " + commonParams.toString());
        return commonParams;
    }

}
