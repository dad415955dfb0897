package san.cr;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One mads ad, read from an entry of "placements[].ads[]" in the ads server's answer. Missing text
 * fields read as "", missing numbers as 0 and missing flags (ints, 1 = set) as false. The
 * placement id is not part of the ad entry: whoever parses the answer sets it.
 */
public class MadsAd {
    /**
     * Not final and not read from the ad entry, so it stays null until setPlacementId runs.
     */
    private String placementId;
    private final String json;
    private final String adId;
    private final String creativeId;
    private final String requestId;
    private final String sessionId;
    private final long modifyTime;

    private final boolean offline;
    private final boolean bottom;
    private final boolean precache;
    private final boolean newCache;
    private final boolean cpd;
    private final boolean supportCache;

    private final int dspType;
    private final int dspId;
    private final int formatId;
    private final int actionType;
    private final String ampAppId;
    private final String statsInfo;
    private final String adCache;
    private final String sourceFlag;

    private final String vast;
    private final String videoUrl;
    private final Creative creative;
    private final ProductInfo productInfo;
    private final CpiParam cpiParam;
    private final List<String> showTrackUrls = new ArrayList<>();
    private final List<String> clickTrackUrls = new ArrayList<>();

    public MadsAd(JSONObject json) {
        // Kept as text so that getJson can store the ad and rebuild it later.
        this.json = json.toString();
        this.adId = json.optString("ad_id");
        this.creativeId = json.optString("cid");
        this.requestId = json.optString("rid");
        this.sessionId = json.optString("sid");
        this.modifyTime = json.optLong("modify_time");

        // A flag is set only when the value is exactly 1; any other number or a missing key reads
        // as false.
        this.offline = json.optInt("offline", 0) == 1;
        this.bottom = json.optInt("bottom", 0) == 1;
        this.precache = json.optInt("precache", 0) == 1;
        this.newCache = json.optInt("new_cache", 0) == 1;
        this.cpd = json.optInt("cpd", 0) == 1;
        this.supportCache = json.optInt("support_cache", 0) == 1;

        this.dspType = json.optInt("dsp_type");
        this.dspId = json.optInt("dsp_id");
        this.formatId = json.optInt("format_id");
        this.actionType = json.optInt("action_type");
        this.ampAppId = json.optString("amp_app_id");
        this.statsInfo = json.optString("s_rid");
        this.adCache = json.optString("ad_cache");
        // The default "-2" applies only when the key is absent; a value given by the server is
        // kept, even if it is empty.
        this.sourceFlag = json.optString("source_flag", "-2");

        this.vast = json.optString("vast");
        // An empty or absent "video_url" becomes null, while the other text fields stay "".
        this.videoUrl = TextUtils.isEmpty(json.optString("video_url")) ? null : json.optString("video_url");
        JSONObject creativeJson = json.optJSONObject("creative");
        // Null when the key is missing or its value is not a JSON object; the same holds for
        // product info.
        this.creative = creativeJson == null ? null : new Creative(creativeJson);
        JSONObject productJson = json.optJSONObject("product_info");
        this.productInfo = productJson == null ? null : new ProductInfo(productJson);

        // The cpi param travels in the "log" query of a ping URL among the tracking URLs.
        addUrls(json.optJSONArray("imp_track_urls"), showTrackUrls);
        addUrls(json.optJSONArray("click_track_urls"), clickTrackUrls);
        // The URLs are combined in a separate copy, so each of the two returned lists keeps only
        // its own URLs.
        List<String> trackUrls = new ArrayList<>(showTrackUrls);
        trackUrls.addAll(clickTrackUrls);
        this.cpiParam = CpiParam.UrlParser.findInUrls(trackUrls);
    }

    /**
     * Empty entries are dropped. A null array adds nothing.
     */
    private static void addUrls(JSONArray array, List<String> urls) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String url = array.optString(i);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
    }

    /**
     * The URLs to report when the ad is shown ("imp_track_urls").
     */
    public List<String> getShowTrackUrls() {
        // Returns the field itself, so a caller's change shows in this ad; the same holds for the
        // click list.
        return showTrackUrls;
    }

    /**
     * The URLs to report when the ad is clicked ("click_track_urls").
     */
    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    /**
     * The JSON text the ad was built from, to store it and build it again.
     */
    public String getJson() {
        return json;
    }

    /**
     * Sets the placement the ad was returned for.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The placement id; null until set.
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Ad id ("ad_id"), numeric text.
     */
    public String getAdId() {
        return adId;
    }

    /**
     * Creative id ("cid"), numeric text.
     */
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Id of the request that returned the ad ("rid").
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Session id of the ad ("sid").
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Last change of the ad on the server ("modify_time"), sent back with the stored ads.
     */
    public long setAdFormat() {
        // 0 when "modify_time" is absent.
        return modifyTime;
    }

    /**
     * Offline ad ("offline").
     */
    public boolean isOffline() {
        return offline;
    }

    /**
     * Bottom (fallback) ad, kept for advance loads only ("bottom").
     */
    public boolean isBottom() {
        return bottom;
    }

    /**
     * Precached ad, kept for advance loads only ("precache").
     */
    public boolean AdInfo() {
        return precache;
    }

    /**
     * Ad of the new cache mode ("new_cache").
     */
    public boolean getMinIntervalToStart() {
        return newCache;
    }

    /**
     * CPD ad ("cpd"); in the new cache mode a normal load reports only these as stored ads.
     */
    public boolean getAdSize() {
        return cpd;
    }

    /**
     * Whether the web creative may be served from cache ("support_cache").
     */
    public boolean isSupportCache() {
        return supportCache;
    }

    /**
     * DSP type ("dsp_type").
     */
    public int getLoaderClassName() {
        // 0 when "dsp_type" is absent.
        return dspType;
    }

    /**
     * DSP id ("dsp_id").
     */
    public int setLoaderClassName() {
        // 0 when "dsp_id" is absent.
        return dspId;
    }

    /**
     * Format id ("format_id").
     */
    public int getFormatId() {
        return formatId;
    }

    /**
     * How a click leaves the ad ("action_type").
     */
    public int getAdType() {
        return actionType;
    }

    /**
     * App id of the advertised app on the ad platform ("amp_app_id").
     */
    public String getAmpAppId() {
        return ampAppId;
    }

    /**
     * Stats request id ("s_rid").
     */
    public String getStatsInfo() {
        return statsInfo;
    }

    /**
     * Cache mark of the ad ("ad_cache").
     */
    public String initializeInActivity() {
        return adCache;
    }

    /**
     * Source flag of the install stats ("source_flag", "-2" when absent).
     */
    public String AdSourceHelper() {
        return sourceFlag;
    }

    /**
     * VAST document of a VAST video ad ("vast").
     */
    public String getVast() {
        return vast;
    }

    /**
     * Video URL ("video_url"); null when the ad has none.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The creative ("creative"); null when the ad has none.
     */
    public Creative getCreative() {
        return creative;
    }

    /**
     * The advertised app ("product_info"); null when the ad has none.
     */
    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * The cpi param found in a ping URL among the show and click tracking URLs; null when none
     * carries a valid one.
     */
    public CpiParam getCpiParam() {
        return cpiParam;
    }

    /**
     * The cpi param as JSON text; "" when there is none.
     */
    public String getCpiParamJson() {
        // Never null, so the result can go into a stats map as it is.
        return cpiParam == null ? "" : cpiParam.toJson();
    }
}
