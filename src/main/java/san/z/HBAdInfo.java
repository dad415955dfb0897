/*
 * Value holder for an ad unit id, a bid token and an ad format; the raw JSON argument is not
 * stored, and toJson returns null.
 */
package san.z;

import org.json.JSONObject;

public class HBAdInfo {

    protected String adUnitId;
    protected String bidToken;
    protected com.brivatix.ads.AdFormat adFormat;

    HBAdInfo(String adUnitId, String rawJson, String bidToken, com.brivatix.ads.AdFormat apiType) {
        this.adUnitId = adUnitId;
        // HBAdFactory.createInfo passes its sdk argument into this field.
        this.bidToken = bidToken;
        this.adFormat = apiType;
    }

    public JSONObject toJson() {
        return null;
    }
}
