/*
 * Parses an ad response JSON object into public fields: tracking URL lists, gp_url, an action
 * type, product details and action trackers, with the full text kept in rawJson. The constructor
 * does all parsing and hands nested objects to the static inner classes, while the getters read
 * through productInfo with an empty-string fallback. Two private static helpers rebuild lookup
 * keys from character tables, each under a lock because their loop counters live in static fields
 * of other classes.
 */
package san.ai;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告上下文实体
 *
 */
public class AdResponse implements Serializable {


    public int errorCode;
    public String gpUrl;//gp跳转url

    public List<String> impTrackUrls;//广告展示监控链接
    public List<String> clickTrackUrls;//广告点击跟踪链接
    public List<String> effectTrackUrls;//广告有效点击跟踪链接

    public int actionType;

    public ProductInfo productInfo;
    public String productInfoStr;
    public ActionTracker actionTracker;
    public String adInfo;
    public String adSize;
    public String rawJson;
    public String minIntervalToReturn;
    public String adSizeDetail;
    public String extraValue;

    /**
     * Leaves every field null, 0 or false, for code that fills the object by hand.
     */
    public AdResponse() {
    }

    /**
     * A null argument gives an object with default fields instead of throwing; JSONException
     * escapes only from getJSONObject when app_info or action_tracker holds something other than
     * an object.
     */
    public AdResponse(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            rawJson = jsonObject.toString();
            errorCode = jsonObject.optInt(
                    ""
            );
            JSONArray array;
            gpUrl = jsonObject.optString("gp_url");
            // The offset handed to decode is 127 moved by the sign of this packed position: minus
            // one when negative, plus one when positive, unchanged at zero.
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            extraValue = jsonObject.optString(
                    decode(null, null, 127 + (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), "").intern()
            );
            // Each tracking list is created only when its key is present and holds an array, so a
            // missing or non-array value leaves the list null. Example:
            // {"imp_track_urls":["a","b"]} gives impTrackUrls = [a, b].
            if (jsonObject.has("imp_track_urls")) {
                array = jsonObject.optJSONArray("imp_track_urls");
                if (array != null) {
                    impTrackUrls = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        impTrackUrls.add(array.optString(i));
                    }
                }
            }
            if (jsonObject.has("click_track_urls")) {
                array = jsonObject.optJSONArray("click_track_urls");
                if (array != null) {
                    clickTrackUrls = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        clickTrackUrls.add(array.optString(i));
                    }
                }
            }
            if (jsonObject.has("effect_track_urls")) {
                array = jsonObject.optJSONArray("effect_track_urls");
                if (array != null) {
                    effectTrackUrls = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        effectTrackUrls.add(array.optString(i));
                    }
                }
            }
            jsonObject.optString("view_id");
            actionType = jsonObject.optInt("action_type");

            if (jsonObject.has("app_info")) {
                new AppInfo(jsonObject.getJSONObject("app_info"));
            }

            if (jsonObject.has("product_info")) {
                // optString yields a nested object's JSON text, which is parsed again here;
                // invalid text is swallowed, leaving productInfo null so the getters below return
                // an empty string.
                productInfoStr = jsonObject.optString("product_info");
                if (!TextUtils.isEmpty(productInfoStr)) {
                    try {
                        productInfo = new ProductInfo(new JSONObject(productInfoStr));
                    } catch (JSONException e) {
                    }
                }
            }
            if (jsonObject.has("action_tracker")) {
                // Unlike product_info, a malformed action_tracker is not caught, so the exception
                // reaches the caller.
                actionTracker = new ActionTracker(jsonObject.getJSONObject("action_tracker"));
            }
        }
    }

    /**
     * Returns an empty string when no product info was parsed; otherwise the ProductInfo field,
     * which optString never leaves null.
     */
    public String getEmptyKeyValue() {
        return this.productInfo == null ? "" : this.productInfo.emptyKeyValue;
    }

    public String getPackageName() {
        return this.productInfo == null ? "" : this.productInfo.packageName;
    }

    public String getAppLogo() {
        return this.productInfo == null ? "" : this.productInfo.appLogo;
    }

    /**
     * The title list is created as soon as app_titles exists, so a non-array value gives an empty
     * list rather than null.
     */
    public static class AppInfo implements Serializable {
        public List<String> appTitles;

        public AppInfo(JSONObject jsonObject) {
            jsonObject.optString("app_package_name");
            jsonObject.optString("referrer");
            jsonObject.optInt("need_anti_hijack");
            jsonObject.optString("anti_hijack");
            if (jsonObject.has("app_titles")) {
                appTitles = new ArrayList<>();
                JSONArray jsonArrayAppTitles = jsonObject.optJSONArray("app_titles");
                if (jsonArrayAppTitles != null) {
                    for (int i = 0; i < jsonArrayAppTitles.length(); i++) {
                        appTitles.add(jsonArrayAppTitles.optString(i));
                    }
                }
            }
        }
    }

    /**
     * Missing string keys come back as empty strings and a missing app_size as 0, because every
     * read goes through the opt getters.
     */
    public static class ProductInfo implements Serializable {
        public String packageName;
        public String appName;
        public String appLogo;
        public String versionName;
        public String versionCode;
        public long appSize;
        public String emptyKeyValue;
        private static char[] xorTable = {};
        private static long xorKey = -4357540814019029550L;

        public ProductInfo() {
        }

        public ProductInfo(JSONObject jsonObject) {
            packageName = jsonObject.optString("packagename");
            appName = jsonObject.optString("appname");
            jsonObject.optString("apk_url");
            appLogo = jsonObject.optString("applogo");
            versionName = jsonObject.optString("app_version_name");
            versionCode = jsonObject.optString("app_version_code");
            appSize = jsonObject.optLong("app_size");
            jsonObject.optString(
                    xorDecode((char) Color.argb(0, 0, 0, 0), View.getDefaultSize(0, 0), 20 - View.combineMeasuredStates(0, 0)).intern()
            );
            emptyKeyValue = jsonObject.optString("");
        }

        // 按位置异或还原字符串
        private static String xorDecode(char key, int offset, int length) {
            // Character i is xorTable[offset + i] XORed with i times xorKey and with key, narrowed
            // to char.
            String result;
            // The loop index is the static field XorDecodeState.getErrorMessage, so the loop holds
            // the lock on XorDecodeState.getErrorCode to stop concurrent callers from sharing one
            // counter.
            synchronized (san.c.XorDecodeState.getErrorCode) {
                char[] chars = new char[length];
                san.c.XorDecodeState.getErrorMessage = 0;
                while (san.c.XorDecodeState.getErrorMessage < length) {
                    chars[san.c.XorDecodeState.getErrorMessage] = (char) (int) (xorTable[offset + san.c.XorDecodeState.getErrorMessage]
                            ^ san.c.XorDecodeState.getErrorMessage * xorKey ^ key);
                    san.c.XorDecodeState.getErrorMessage++;
                }
                result = new String(chars);
            }
            return result;
        }
    }

    public static class ActionTracker implements Serializable {
        public List<String> adshonorTrackers;
        public List<String> advertiserTrackers;

        /**
         * A null object leaves both lists null. Each list is created before the array check, so a
         * present key with a non-array value gives an empty list, whereas AdResponse's own
         * tracking lists stay null in that case.
         */
        public ActionTracker(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            JSONArray jsonArray;
            if (jsonObject.has("adshonor_tracker")) {
                adshonorTrackers = new ArrayList<>();
                jsonArray = jsonObject.optJSONArray("adshonor_tracker");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        adshonorTrackers.add(jsonArray.optString(i));
                    }
                }
            }
            if (jsonObject.has("advertiser_tracker")) {
                advertiserTrackers = new ArrayList<>();
                jsonArray = jsonObject.optJSONArray("advertiser_tracker");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        advertiserTrackers.add(jsonArray.optString(i));
                    }
                }
            }
        }
    }

    static {
        // These values stick because the field declarations below have no initializers; static
        // initializers run in textual order, so an initializer there would overwrite them.
        bytesBranchEnabled = true;
        charsBranchEnabled = true;
        secretChars = new char[]{};
        secretOffset = 73;
    }

    private static char[] secretChars;
    private static int secretOffset;
    private static boolean bytesBranchEnabled;
    private static boolean charsBranchEnabled;

    // 逆序查表还原字符串
    private static String decode(String str, int[] arr, int off, String bArr) {
        // bArr becomes ISO-8859-1 bytes and str becomes chars, each only when non-null. A branch
        // then walks its input from last to first, looks up secretChars at that value shifted by
        // off (added for bytes, subtracted for chars and ints) and subtracts secretOffset. Output
        // position i therefore comes from input position length-1-i.
        try {
            byte[] bArr2;
            char[] cArr2;
            if (bArr == null) {
                bArr2 = null;
            } else {
                bArr2 = bArr.getBytes("ISO-8859-1");
            }
            char[] cArr;
            if (str == null) {
                cArr = null;
            } else {
                cArr = str.toCharArray();
            }
            char[] cArr3 = secretChars;
            int p2 = secretOffset;
            // Length and index live in the static fields getErrorMessage and getErrorCode of
            // san.c.AdFormat, hence the lock on AdFormat.AdError; with both flags set true in the
            // static block, the byte branch runs, which needs bArr to be non-null.
            synchronized (san.c.AdFormat.AdError) {
                if (bytesBranchEnabled) {
                    cArr2 = new char[san.c.AdFormat.getErrorMessage = bArr2.length];
                    san.c.AdFormat.getErrorCode = 0;
                    while (san.c.AdFormat.getErrorCode < san.c.AdFormat.getErrorMessage) {
                        cArr2[san.c.AdFormat.getErrorCode] = (char) (((int) cArr3[bArr2[(san.c.AdFormat.getErrorMessage - 1) - san.c.AdFormat.getErrorCode] + off]) - p2);
                        san.c.AdFormat.getErrorCode++;
                    }
                    return new String(cArr2);
                } else if (charsBranchEnabled) {
                    cArr2 = new char[san.c.AdFormat.getErrorMessage = cArr.length];
                    san.c.AdFormat.getErrorCode = 0;
                    while (san.c.AdFormat.getErrorCode < san.c.AdFormat.getErrorMessage) {
                        cArr2[san.c.AdFormat.getErrorCode] = (char) (((int) cArr3[cArr[(san.c.AdFormat.getErrorMessage - 1) - san.c.AdFormat.getErrorCode] - off]) - p2);
                        san.c.AdFormat.getErrorCode++;
                    }
                    return new String(cArr2);
                } else {
                    cArr2 = new char[san.c.AdFormat.getErrorMessage = arr.length];
                    san.c.AdFormat.getErrorCode = 0;
                    while (san.c.AdFormat.getErrorCode < san.c.AdFormat.getErrorMessage) {
                        cArr2[san.c.AdFormat.getErrorCode] = (char) (((int) cArr3[arr[(san.c.AdFormat.getErrorMessage - 1) - san.c.AdFormat.getErrorCode] - off]) - p2);
                        san.c.AdFormat.getErrorCode++;
                    }
                    return new String(cArr2);
                }
            }
        } catch (Throwable undeclared) {
            // Any failure, including the checked exception getBytes declares, leaves through
            // rethrow without being wrapped.
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
