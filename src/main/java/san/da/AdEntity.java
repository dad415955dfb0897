package san.da;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad parsed from JSON. It is Serializable, so every nested type it holds must be Serializable
 * too.
 */
public class AdEntity implements Serializable {

    public int id;
    public String gpUrl;
    public String adSize;
    public String adSizeSetting;
    public List<String> impTrackUrls;
    public List<String> clickTrackUrls;
    public List<String> effectTrackUrls;

    public String minIntervalToReturn;
    public String minIntervalToStart;
    public ActionTracker actionTracker;
    public int actionType;
    public ProductInfo productInfo;
    public String productInfoJson;

    public String rawJson;

    public String adInfo;

    public AdEntity() {
    }

    /**
     * A null object leaves every field at its default value. rawJson keeps the source text.
     */
    public AdEntity(JSONObject p) throws JSONException {
        if (p == null) {
            return;
        }
        rawJson = p.toString();
        this.id = p.optInt("");
        this.gpUrl = p.optString("gp_url");
        this.adSize = p.optString(decodeString("", Color.green(0) + 1).intern());

        // The list stays null when the key is absent or its value is not an array. Unlike in
        // MadsAd, empty entries are kept.
        if (p.has("imp_track_urls")) {
            JSONArray u = p.optJSONArray("imp_track_urls");
            if (u != null) {
                impTrackUrls = new ArrayList<>();
                for (int j = 0; j < u.length(); j++) {
                    impTrackUrls.add(u.optString(j));
                }
            }
        }


        if (p.has("click_track_urls")) {
            JSONArray u = p.optJSONArray("click_track_urls");
            if (u != null) {
                clickTrackUrls = new ArrayList<>();
                for (int j = 0; j < u.length(); j++) {
                    clickTrackUrls.add(u.optString(j));
                }
            }
        }

        if (p.has("effect_track_urls")) {
            JSONArray u = p.optJSONArray("effect_track_urls");
            if (u != null) {
                effectTrackUrls = new ArrayList<>();
                for (int j = 0; j < u.length(); j++) {
                    effectTrackUrls.add(u.optString(j));
                }
            }
        }

        p.optString("view_id");

        this.actionType = p.optInt("action_type");

        if (p.has("app_info")) {
            // getJSONObject throws when "app_info" is not an object, and that makes the whole
            // constructor fail.
            JSONObject appInfo = p.getJSONObject("app_info");
            new AppInfo(appInfo);
        }

        if (p.has("product_info")) {
            // The product info is read as text and then parsed, so a malformed value leaves
            // productInfo null while productInfoJson still holds the text.
            productInfoJson = p.optString("product_info");
            if (!TextUtils.isEmpty(productInfoJson)) {
                try {
                    productInfo = new ProductInfo(new JSONObject(productInfoJson));
                } catch (JSONException e) {
                    // malformed product info is ignored
                }
            }
        }

        if (p.has("action_tracker")) {
            // Throws like "app_info" when "action_tracker" is not an object.
            JSONObject aJson = p.getJSONObject("action_tracker");
            this.actionTracker = new ActionTracker(aJson);
        }
    }

    /**
     * "" without product info. With product info the value comes from optString, which never gives
     * null.
     */
    public String getPackageName() {
        if (productInfo != null) {
            return productInfo.packageName;
        }
        return "";
    }

    public String getAppLogo() {
        if (productInfo != null) {
            return productInfo.appLogo;
        }
        return "";
    }

    public String getExtraValue() {
        if (productInfo != null) {
            return productInfo.extra;
        }
        return "";
    }

    /**
     * Fields read by the JSON constructor are "" or 0 when their key is absent.
     */
    public static class ProductInfo implements Serializable {
        public String packageName;
        public String appName;
        public String appVersionCode;
        public String appVersionName;
        public String appLogo;
        public long appSize;
        public String extra;

        public ProductInfo() {
        }

        public ProductInfo(JSONObject jSONObject) {
            this.packageName = jSONObject.optString("packagename");
            this.appName = jSONObject.optString("appname");
            jSONObject.optString("apk_url");
            this.appLogo = jSONObject.optString("applogo");
            this.appVersionName = jSONObject.optString("app_version_name");
            this.appVersionCode = jSONObject.optString("app_version_code");
            this.appSize = jSONObject.optLong("app_size");
            jSONObject.optString(decodeInfoString("", 21 + (byte) KeyEvent.getModifierMetaStateMask()).intern());
            this.extra = jSONObject.optString("");
        }

        private static char key1 = '\u9604';
        private static char key2 = '\uea09';
        private static char key3 = '\u26f6';
        private static char key4 = '\u198e';

        // Decrypts an obfuscated string two chars at a time.
        private static String decodeInfoString(String message, int length) {
            char[] chars = message == null ? null : message.toCharArray();
            synchronized (san.e.valueOf.setErrorMessage) {
                char[] result = new char[chars.length];
                san.e.valueOf.getErrorMessage = 0;
                char[] block = new char[2];
                while (san.e.valueOf.getErrorMessage < chars.length) {
                    block[0] = chars[san.e.valueOf.getErrorMessage];
                    block[1] = chars[san.e.valueOf.getErrorMessage + 1];
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        block[1] -= block[0] + sum ^ (block[0] << 4) + key3 ^ (block[0] >>> 5) + key4;
                        block[0] -= block[1] + sum ^ (block[1] << 4) + key1 ^ (block[1] >>> 5) + key2;
                        sum -= 40503;
                    }
                    result[san.e.valueOf.getErrorMessage] = block[0];
                    result[san.e.valueOf.getErrorMessage + 1] = block[1];
                    san.e.valueOf.getErrorMessage += 2;
                }
                return new String(result, 0, length);
            }
        }
    }

    
    /**
     * A list is created only when its key is present, and it stays empty when the value is not an
     * array.
     */
    public static class ActionTracker implements Serializable {
        public List<String> adshonorTrackers;
        public List<String> advertiserTrackers;

        public ActionTracker(JSONObject jSONObject) {
            if (jSONObject == null) {
                return;
            }
            if (jSONObject.has("adshonor_tracker")) {
                this.adshonorTrackers = new ArrayList<>();
                JSONArray fJson = jSONObject.optJSONArray("adshonor_tracker");
                if (fJson != null) {
                    for (int i = 0; i < fJson.length(); i++) {
                        this.adshonorTrackers.add(fJson.optString(i));
                    }
                }
            }
            if (jSONObject.has("advertiser_tracker")) {
                this.advertiserTrackers = new ArrayList<>();
                JSONArray fJson = jSONObject.optJSONArray("advertiser_tracker");
                if (fJson != null) {
                    for (int i = 0; i < fJson.length(); i++) {
                        this.advertiserTrackers.add(fJson.optString(i));
                    }
                }
            }
        }
    }

    public static class AppInfo implements Serializable {
        public List<String> appTitles;

        public AppInfo(JSONObject jSONObject) {
            jSONObject.optString("app_package_name");
            jSONObject.optString("referrer");
            jSONObject.optInt("need_anti_hijack");
            jSONObject.optString("anti_hijack");
            // appTitles is null without "app_titles", and an empty list when the value is not an
            // array.
            if (jSONObject.has("app_titles")) {
                this.appTitles = new ArrayList<>();
                JSONArray fJson = jSONObject.optJSONArray("app_titles");
                if (fJson != null) {
                    for (int i = 0; i < fJson.length(); i++) {
                        this.appTitles.add(fJson.optString(i));
                    }
                }
            }
        }
    }

    private static long decodeKey = 5084251853889051915L;

    // Decodes an obfuscated string; the first four decoded chars are the key prefix.
    private static String decodeString(String message, int key) {
        char[] chars = message == null? null : message.toCharArray();
        synchronized (san.e.AdError.getErrorCode) {
            chars = san.e.AdError.AdError(decodeKey, chars, key);
            san.e.AdError.setErrorMessage = 4;
            while (san.e.AdError.setErrorMessage < chars.length) {
                san.e.AdError.AdError = san.e.AdError.setErrorMessage - 4;
                chars[san.e.AdError.setErrorMessage] = (char) (chars[san.e.AdError.setErrorMessage]
                        ^ chars[san.e.AdError.setErrorMessage % 4] ^ san.e.AdError.AdError * decodeKey);
                san.e.AdError.setErrorMessage++;
            }
            return new String(chars, 4, chars.length - 4);
        }
    }

}
