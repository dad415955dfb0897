/*
 * Describes an ad request for a placement and turns the server's JSON reply into san.cr.MadsAd
 * objects. One constructor copies a single getName's parameters for a one-ad request, which
 * setErrorMessage() sends and parses into the ad field. The other constructor keeps a list of
 * getName requests, which getErrorMessage() sends together before appending every returned ad to
 * the ads list. values(), AdFormat(), getErrorCode() and AdError() then read what a parse stored.
 * Both fetch methods report failure by returning null rather than throwing.
 */
package san.bg;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdError$ErrorCode {
    private Context context;
    private String placementId;

    private int adSpaceType;
    /**
     * Stays -1 when the object is built from a request list; the single-request constructor
     * overwrites it with the info's getAdSize value.
     */
    private int limit = -1;
    private int minInterval;
    private int maxInterval;

    private String appId;
    private String appKey;

    private int requestCount;
    private int adType;
    private int orientation;
    private boolean testMode = false;
    private boolean debug;
    private long timeout;
    private int maxAds;
    private String requestId;
    private String sessionId;

    private getName.AdError loadListener;
    private List<getName> requests;

    private long startTime;
    private long loadStartTime;
    private long endTime;
    private int loadStatus;
    private int placementStatus;
    private String extras;
    private String bidId;

    private List<san.cr.MadsAd> ads;
    private san.cr.MadsAd ad;

    private String sessionToken;

    /**
     * Only context and placementId are checked; a null info fails with a NullPointerException on
     * the first field read.
     */
    public AdError$ErrorCode(Context context, String placementId, int requestCount, getName info) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }
        if (placementId == null) {
            throw new IllegalStateException("placementID cannot be null");
        }

        this.context = context;
        this.placementId = placementId;

        this.requestCount = requestCount;
        this.appId = info.AdError_3;
        this.appKey = info.AdError$ErrorCode;

        this.adType = info.AdFormat;
        this.requestId = info.getErrorMessage;
        this.sessionId = info.toString;
        this.timeout = info.setErrorMessage;
        this.maxAds = info.getName_2;
        this.orientation = info.valueOf;
        this.minInterval = info.values;
        this.maxInterval = info.getMinIntervalToReturn;
        this.limit = info.getAdSize;
        this.adSpaceType = info.getMinIntervalToStart;
        this.testMode = info.AdInfo;
        this.extras = info.setAdFormat;

        this.startTime = info.getAdFormat;
        this.loadStartTime = info.setLoaderClassName;
        this.endTime = info.getLocalExtras;
        this.loadStatus = info.getNetworkId;
        this.placementStatus = info.getLoaderClassName;
        this.loadListener = info.setLoadStartTime;
        this.debug = info.setAdSize;
        this.bidId = info.setNetworkId;
        this.sessionToken = info.getErrorCode_3;
    }

    /**
     * Leaves every single-request field at its default, and ads starts empty here, while the other
     * constructor leaves it null.
     */
    public AdError$ErrorCode(Context context, String placementId, int requestCount, List<getName> requests) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }
        if (placementId == null) {
            throw new IllegalStateException("placementID cannot be null");
        }

        this.context = context;
        this.placementId = placementId;
        this.requestCount = requestCount;
        this.requests = requests;
        this.ads = new ArrayList<>();
    }

    public boolean getErrorCode() {
        // True only after setErrorMessage() has parsed an ad and that ad's getNetworkId() returns
        // true.
        return ad != null && ad.getNetworkId();
    }

    public boolean AdError() {
        // The null check covers objects built from a single getName, whose ads list is never
        // created.
        return ads != null && ads.size() > 0;
    }

    public JSONObject setErrorMessage() {
        try {
            AdFormat.getErrorMessage adRequest = new AdFormat.getErrorMessage(context, placementId);
            // Every stored field goes into the AdFormat.getErrorMessage builder chain, and the
            // last call in the chain returns the response text.
            String response = adRequest
                    .AdError(appId, appKey, adType, requestId, sessionId, timeout, maxAds, orientation, requestCount, minInterval, adSpaceType, testMode, sessionToken)
                    .getErrorCode(maxInterval)
                    .toString(limit)
                    .getErrorCode(extras)
                    .getErrorCode(startTime)
                    .AdError(loadStartTime)
                    .setErrorMessage(endTime)
                    .AdError(loadStatus)
                    .getErrorMessage(placementStatus)
                    .AdError(loadListener)
                    .setErrorMessage(debug)
                    .getErrorMessage(bidId)
                    .AdError()
                    .AdError();
            if (!TextUtils.isEmpty(response)) {
                // Only the first ad of the first placement is used, taken from the path
                // placements[0].ads[0]; an empty array, a missing key or malformed JSON throws,
                // the exception is swallowed, and the method returns null.
                JSONObject adObject = (new JSONObject(response)).getJSONArray("placements")
                        .getJSONObject(0).getJSONArray("ads").getJSONObject(0);
                san.cr.MadsAd native2AdInfo = new san.cr.MadsAd(adObject);
                ad = native2AdInfo;
                // The parsed ad is tagged with this placement's id before the raw JSON object is
                // returned.
                native2AdInfo.setErrorMessage(this.placementId);
                return adObject;
            }
        } catch (Exception ignore) {

        }
        return null;
    }

    public JSONArray getErrorMessage() {
        try {
            AdFormat.getErrorMessage adRequest = new AdFormat.getErrorMessage(context, placementId);
            // The batch request carries only the stored request list, not the single-request
            // fields.
            String response = adRequest
                    .setErrorMessage(this.requests)
                    .AdError()
                    .getErrorMessage();
            if (!TextUtils.isEmpty(response)) {
                JSONArray adsArr = (new JSONObject(response)).getJSONArray("placements")
                        .getJSONObject(0).getJSONArray("ads");
                // Each ad in placements[0].ads is appended to ads, so repeated calls accumulate
                // ads, and an empty array is still returned as a non-null result; if parsing fails
                // partway, the ads already added remain while the method returns null.
                if (adsArr.length() > 0) {
                    for (int index = 0; index < adsArr.length(); index++) {
                        JSONObject adObject = adsArr.getJSONObject(index);
                        san.cr.MadsAd native2AdInfo = new san.cr.MadsAd(adObject);
                        native2AdInfo.setErrorMessage(this.placementId);
                        ads.add(native2AdInfo);
                    }
                }
                return adsArr;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Returns null until setErrorMessage() has parsed an ad.
     */
    public san.cr.MadsAd values() {
        return ad;
    }

    /**
     * Returns null for objects built from a single getName; otherwise returns the list that
     * getErrorMessage() fills.
     */
    public List<san.cr.MadsAd> AdFormat() {
        return ads;
    }
}
