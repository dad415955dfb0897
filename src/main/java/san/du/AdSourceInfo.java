/*
 * Holds one ad source's settings (network name, timeout, cache time, min/max values, price, ecpm
 * and layer level) together with its raw JSON text. toJson flattens these into one JSON object for
 * output. The natural ordering compares price, so sorting a list of sources places the highest
 * price first. The ordering reads price while toJson reads ecpm, and the two are stored separately
 * by setPrice and setEcpm.
 */
package san.du;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSourceInfo implements Comparable {

    public static int TYPE_0 = 0;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    private long cacheTime; //缓存时间
    public String networkName;
    private long timeout; //超时时间

    public String rawJson;
    public int minT;
    public int maxT;
    public double price;
    public int layerLevel;
    public double ecpm;

    /**
     * Tries each key in the given order and returns the first non-empty value. optString yields ""
     * for a missing key, so that key is skipped; for {"unit_id":"7"} with keys unitId, unitid,
     * unit_id the result is "7". If no key has a value, the result is "".
     */
    private String findFirstValue(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.optString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public JSONObject toJson() {
        // Every number is written as a string through String.valueOf, so ecpm 1.5 becomes "1.5".
        // If any of these puts fails, the partial object is returned without placementId, unitId
        // or content.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("networkName", networkName);
            jsonObj.put("cy_ecpm", String.valueOf(getEcpm()));
            jsonObj.put("nw_timeout", String.valueOf(getTimeout()));
            jsonObj.put("nw_cache_time", String.valueOf(getCacheTime()));
            jsonObj.put("t_c_u_min_t", String.valueOf(getMinT()));
            jsonObj.put("t_c_u_max_t", String.valueOf(getMaxT()));
            jsonObj.put("ecpmLayerLevel", String.valueOf(layerLevel));
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObj;
        }
        try {
            // rawJson is parsed again on every call. When it parses, only the two ids are copied
            // and content is set to the literal "parsed". When the text is not a JSON object, the
            // ids are left out and content holds the raw text instead.
            JSONObject object = new JSONObject(rawJson);
            String placementId = findFirstValue(object,
                    "placementId", "placementid", "placement_id", "placement_Id");
            String unitId = findFirstValue(object,
                    "unitId", "unitid", "unit_id", "unit_Id");
            jsonObj.put("placementId", placementId);
            jsonObj.put("unitId", unitId);
            jsonObj.put("content", "parsed");
        } catch (JSONException e) {
            // Not parseable: keep the raw content instead
            try {
                jsonObj.put("content", rawJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return jsonObj;
    }

    // Intentionally empty.
    public void unusedA(long value) {}

    public void unusedA(int value) {}

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    // Intentionally empty.
    public void unusedB(int value) {}

    public void unusedC(long value) {}

    public void unusedD(String value) {}

    public void unusedA(String value) {}

    public int getMinT() {
        return minT;
    }

    public void setMinT(int minT) {
        this.minT = minT;
    }

    public int getMaxT() {
        return maxT;
    }

    public void setMaxT(int maxT) {
        this.maxT = maxT;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    // Intentionally empty.
    public void unusedE(long value) {}

    public void unusedC(String value) {}

    public void unusedE(String value) {}

    public void unusedF(long value) {}

    public void unusedG(long value) {}

    public void unusedE(int value) {}

    public void unusedF(int value) {}

    public void setLayerLevel(int level) {
        this.layerLevel = level;
    }

    // Intentionally empty.
    public void unusedB(String value) {}

    public void unusedH(long value) {}

    public void unusedI(long value) {}

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double newPrice) {
        this.ecpm = newPrice;
    }

    // Intentionally empty.
    public void unusedI(int value) {}

    /**
     * Orders by price with the higher price first, so sorting a list puts the highest-priced
     * source at the front; equal prices compare as equal.
     */
    public int comparePrice(AdSourceInfo other) {
        // A NaN price fails both comparisons, so the call returns 1 whichever side holds it.
        if (this.price > other.price) {
            return -1;
        } else if (this.price == other.price) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compareTo(Object object) {
        // The argument must be an AdSourceInfo; any other type makes the cast throw
        // ClassCastException.
        return comparePrice((AdSourceInfo) object);
    }
}
