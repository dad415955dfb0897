/*
 * Sends game task requests to the server and turns the JSON replies into model objects. Both post
 * methods make up to three attempts and back off between them. Each parse method runs the reply
 * through toString(JSONObject) before wrapping it, so server error codes show a toast or trigger a
 * logout no matter which model is requested. The static lastLoginOutTime limits those logouts to
 * one per two seconds. Other helpers build the signed parameter string and the "%s/%s" request
 * path.
 */
package san.cj;

import android.text.TextUtils;

import com.brivatix.R;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import san.dm.AdInfo;
import san.dm.hasSucceed;
import san.ds.setHBResultData;

public class AdError {
    private static long lastLoginOutTime = 0;

    // Posts the JSON body, retrying up to three times on IO errors.
    public static san.bp.AdError setErrorMessage(String url, Map<String, String> headers, JSONObject jsonTaskParams) {
        san.bp.AdError response = null;
        int retryCount = 0;
        // Only IOException leads to a retry; any other exception from the request propagates to
        // the caller at once.
        while (retryCount < 3) {
            try {
                response = setHBResultData.setErrorMessage("api", url, headers, jsonTaskParams, 15000, 15000);
                return response;
            } catch (IOException exception) {
                retryCount++;
                san.ac.AdError.toString("GameHttpHelp", "doRetryPost(): URL: " + url + ", Retry count:" + retryCount + " and exception:" + exception.toString());
                try {
                    // The waits grow as 1, 3 and 5 seconds after failures 1, 2 and 3, so the third
                    // failure still sleeps 5 s before returning null.
                    Thread.sleep((((retryCount - 1) * 2) + 1) * 1000);
                } catch (Exception e) {
                    san.ac.AdError.toString("GameHttpHelp", "#getUrlResponse exception=" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Any JSONException, including one thrown by the status check, is logged and turned into null
     * instead of a model.
     */
    public static san.co.IRemoteCallback toString(String info) {
        try {
            JSONObject object = new JSONObject(info);
            toString(object);
            return new san.co.IRemoteCallback(object);
        } catch (JSONException exception) {
            san.ac.AdError.toString("GameHttpHelp", "#parseGameTaskItemJson exception=" + exception.getMessage());
            return null;
        }
    }

    // Posts a JSON string body, retrying up to three times on IO errors.
    public static san.bp.AdError AdError(String url, Map<String, String> headers, String reqJson) {
        san.bp.AdError response = null;
        int retryCount = 0;
        // Writes into the caller's map, so it must be mutable; existing values for these two keys
        // are overwritten.
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Charset", "UTF-8");
        while (retryCount < 3) {
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android and
                // matches the Accept-Charset header.
                response = setHBResultData.getErrorMessage("api", url, headers, reqJson.getBytes(), 15000, 15000);
                return response;
            } catch (IOException e) {
                retryCount++;
                san.ac.AdError.toString("GameHttpHelp", "doRetryPost(): URL: " + url + ", Retry count:" + retryCount + " and exception:" + e.toString());
                try {
                    Thread.sleep((((retryCount - 1) * 2) + 1) * 1000);
                } catch (Exception e2) {
                }
            }
        }
        return null;
    }

    public static san.co.getErrorMessage setErrorMessage(String jsonStr) {
        // Null or empty input returns null without parsing or running the status check.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            toString(object);
            return new san.co.getErrorMessage(object);
        } catch (JSONException exception) {
            san.ac.AdError.toString("GameHttpHelp", "#parseCommonResultModel exception=" + exception.getMessage());
            return null;
        }
    }

    // Builds the request parameter string and wraps its signed form as {"s": ...}.
    // Falls back to the unsigned string when signing fails, and to "" when building it fails.
    public static String setErrorMessage(JSONObject params, String key) {
        String requestParam;
        JSONObject signed;
        try {
            requestParam = hasSucceed.toString(params, key);
            san.ac.AdError.setErrorMessage("GameHttpHelp", "#generateSignParam before sign request param = " + requestParam);
            // When getErrorCode.getErrorMessage() returns true, the unsigned string is sent as is
            // and no "s" wrapper is built.
            if (getErrorCode.getErrorMessage()) {
                return requestParam;
            }
            signed = new JSONObject();
        } catch (JSONException exception) {
            // A JSONException while building the parameters yields an empty string, not null.
            return "";
        }
        try {
            // If AdInfo.toString throws, the catch below returns the unsigned requestParam.
            signed.put("s", AdInfo.toString(requestParam));
            requestParam = signed.toString();
            san.ac.AdError.setErrorMessage("GameHttpHelp", "#generateSignParam after sign request param = " + signed.toString());
            return requestParam;
        } catch (Exception exception) {
            san.ac.AdError.toString("GameHttpHelp", "#generateSignParam exception = " + exception.getMessage());
            return requestParam;
        }
    }

    public static san.co.valueOf getErrorMessage(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            toString(object);
            return new san.co.valueOf(object);
        } catch (JSONException exception) {
            san.ac.AdError.toString("GameHttpHelp", "#parseSignDateModel exception=" + exception.getMessage());
            return null;
        }
    }

    // Shows the server error message, or logs the user out on session error codes (at most once per two seconds).
    public static void toString(JSONObject object) throws JSONException {
        // A reply without "code" gets -1006, which matches no branch, so nothing happens; a
        // non-integer "code" throws JSONException to the caller.
        int code = object.has("code") ? object.getInt("code") : -1006;
        String msg = object.optString("msg");
        // optString returns "" when "msg" is missing, so the toast reads just "errMsg:".
        if (code == -1) {
            showToast("errMsg:" + msg);
            return;
        }
        // These four codes log the user out; a second one within 2000 ms of the last logout is
        // ignored, so a burst of failing requests shows one toast.
        if ((code == 4312 || code == 4318 || code == 4319 || code == 4320) && System.currentTimeMillis() - lastLoginOutTime > 2000) {
            lastLoginOutTime = System.currentTimeMillis();
            san.cc.AdError.setErrorMessage().getErrorMessage();
            String remind = san.cc.valueOf.getErrorCode().getResources().getString(R.string.modulegame_hint_for_login_out);
            showToast(remind);
        }
    }

    private static void showToast(final String msg) {
        // Callers are usually on network threads, so the toast is posted to the UI thread.
        TaskHelper.getInstance().run(new Task.UICallBackTask() {
            @Override
            public void callBackOnUIThread() {
                san.r.valueOf.getErrorCode(msg, 1);
            }
        });
    }

    // Joins the base path with the given name, turning underscores into slashes.
    public static String AdError(String path) {
        // For example, "user_task_list" becomes the base from getErrorCode.getErrorCode() followed
        // by "/user/task/list".
        Object[] args = new Object[2];
        args[0] = getErrorCode.getErrorCode();
        args[1] = replaceUnderscore(path);
        return toString("%s/%s", args);
    }

    private static String replaceUnderscore(String path) {
        return path.replace("_", "/");
    }

    public static String toString(String format, Object... args) {
        // Locale.US keeps numbers in paths and messages from taking device-specific digits or
        // separators.
        return String.format(Locale.US, format, args);
    }
}
