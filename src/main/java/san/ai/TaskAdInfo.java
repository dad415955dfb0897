package san.ai;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad of a task ("ad_info" of a task item): the app to install, where to get it, and the task
 * values the reward dialog copies in (task type, task id, rid, ext).
 */
public class TaskAdInfo implements Serializable {
    public int getErrorCode;
    public String getMinIntervalToStart;
    public String AdFormat_2;
    public String AdError;
    public String valueOf_2;
    public TaskApp toString;
    public Tracking setErrorMessage;
    public String getMinIntervalToReturn;
    public String setAdSize;
    public String AdInfo;
    public String getAdSize;
    private String iconUrl;

    public TaskAdInfo() {
    }

    public TaskAdInfo(JSONObject obj) {
        // A null object leaves every field at its default: null references and 0.
        if (obj == null) {
            return;
        }
        getErrorCode = obj.optInt("ad_id");
        getMinIntervalToStart = obj.optString("amp_app_id");
        AdFormat_2 = obj.optString("download_url");
        AdError = obj.optString("gp_url");
        valueOf_2 = obj.optString("deep_link");
        iconUrl = obj.optString("icon_url");
        // app is optional; without it toString stays null and getPackageName() returns "".
        if (obj.optJSONObject("app") != null) {
            toString = new TaskApp(obj.optJSONObject("app"));
        }
        // Always created, even without track_urls, so the URL list is never null but may be empty.
        setErrorMessage = new Tracking(obj.optJSONArray("track_urls"));
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return toString == null ? "" : toString.AdError;
    }

    public String getAmpAppId() {
        return getMinIntervalToStart;
    }

    /**
     * The app of the task.
     */
    public static class TaskApp implements Serializable {
        public String AdError;
        public String AdFormat;
        public String toString;
        public String getErrorCode;
        public String setErrorMessage;
        public long getErrorMessage;

        public TaskApp() {
        }

        public TaskApp(JSONObject obj) {
            AdError = obj.optString("package_name");
            AdFormat = obj.optString("format");
            toString = obj.optString("name");
            getErrorCode = obj.optString("version_name");
            // version_code is kept as a string, "0" when the key is absent.
            setErrorMessage = obj.optString("version_code", "0");
            // A missing file_size reads as 0.
            getErrorMessage = obj.optLong("file_size");
        }
    }

    public static class Tracking implements Serializable {
        public List<String> setErrorMessage = new ArrayList<>();

        Tracking(JSONArray urls) {
            // A null array is checked in the loop condition and gives an empty list.
            for (int i = 0; urls != null && i < urls.length(); i++) {
                setErrorMessage.add(urls.optString(i));
            }
        }
    }
}
