package san.db;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ad source's settings and raw content. Sources compare by getAdSize only, so sorting
 * puts the highest sort price first.
 */
public class AdSourceSettings implements Comparable {
    public static int toString = 0;
    public static int getErrorMessage = 1;
    public static int getErrorCode = 2;
    public static int setErrorMessage = 3;
    public static int AdError = 4;
    public static int AdFormat = 5;

    /**
     * 网络名称
     */
    public String networkName;
    /**
     * 原始广告内容
     */
    public String AdError$ErrorCode;

    /**
     * 缓存时间
     */
    private long cacheTime;

    /**
     * 请求网络超时时间
     */
    private long networkTimeout;
    /**
     * ecpm
     */
    public double ecpmValue;
    public int minCuTime;
    public int maxCuTime;
    /**
     * 排序使用的价格
     */
    public double sortPrice;

    /**
     * ecpm一层广告的等级
     */
    public int ecpmLayerLevel;

    @Override
    public int compareTo(Object o) {
        // The raw Comparable accepts any object, but anything other than AdSourceSettings throws
        // ClassCastException here.
        return compareByPrice((AdSourceSettings) o);
    }

    /**
     * Higher price first; equal prices return 0.
     */
    public int compareByPrice(AdSourceSettings adSource) {
        // Equal prices return 0, so a stable sort keeps such sources in their input order.
        if (sortPrice > adSource.sortPrice) {
            return -1;
        } else if (sortPrice == adSource.sortPrice) {
            return 0;
        } else {
            return 1;
        }
    }

    public double AdError$ErrorCode() {
        return ecpmValue;
    }

    public void AdError$ErrorCode(long bid_price) {
    }

    public void setAdCount(int ad_count) {
    }

    public void setNetworkName(String network_name) {
    }

    public void setAdLayerLevel(int ad_layer_level) {
    }

    public void setPlacementId(String placement_id) {
    }

    public void setPrice(long price) {
    }

    public void setUnitId(String unit_id) {
    }

    public void setExceptionCode(String exceptionCode) {
    }

    public void valueOf(long price) {
    }

    public void setErrorMsg(String errorMsg) {
    }

    public void setFilledCode(int filledCode) {
    }

    public void getName(long time) {
    }

    public void setErrorMessage(int message) {
    }

    public void setAdTime(long adTime) {
    }

    public void setItemTime(long itemTime) {
    }

    public void setErrorMessage(long time) {
    }

    public void setResult(int result) {
    }

    /**
     * Stores the ecpm. It is kept apart from getAdSize, which alone drives sorting.
     */
    public void setEcpm(double ecpm) {
        this.ecpmValue = ecpm;
    }

    public int getCuMinTime() {
        return minCuTime;
    }

    public void setCuMinTime(int cuMinTime) {
        this.minCuTime = cuMinTime;
    }

    public int getCuMaxTime() {
        return maxCuTime;
    }

    public void setCuMaxTime(int cuMaxTime) {
        this.maxCuTime = cuMaxTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getNetworkTimeout() {
        return networkTimeout;
    }

    public void setNetworkTimeout(long networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setSortPrice(double price) {
        this.sortPrice = price;
    }

    public void setEcpmLayerLevel(int level) {
        this.ecpmLayerLevel = level;
    }

    /**
     * Tries each key in order and returns the first non-empty value. If none matches, the last
     * key's result is returned, which is empty when that key is absent.
     */
    private String optFirst(JSONObject jsonObject, String... keys) {
        String result = "";
        for (String key : keys) {
            result = jsonObject.optString(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return result;
    }

    @SuppressWarnings("unused")
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null networkName leaves the key out, because put with a null value removes the
            // key.
            json.put("networkName", networkName);
            // Numbers are written as text: an ecpm of 1.5 becomes "1.5" and a timeout of 3000
            // becomes "3000".
            json.put("cy_ecpm", String.valueOf(AdError$ErrorCode()));
            json.put("nw_timeout", String.valueOf(getNetworkTimeout()));
            json.put("nw_cache_time", String.valueOf(getCacheTime()));
            json.put("t_c_u_min_t", String.valueOf(getCuMinTime()));
            json.put("t_c_u_max_t", String.valueOf(getCuMaxTime()));
            json.put("ecpmLayerLevel", String.valueOf(ecpmLayerLevel));
        } catch (JSONException e) {
            e.printStackTrace();
            // If a field cannot be written, the partial object is returned without any content
            // entry.
            return json;
        }
        try {
            // Content that parses as JSON adds placementId and unitId, which are empty when no key
            // variant matches, and marks content as "parsed".
            JSONObject jsonObject = new JSONObject(AdError$ErrorCode);
            String id = optFirst(jsonObject, "placementId", "placementid", "placement_id", "placement_Id");
            String unitId = optFirst(jsonObject, "unitId", "unitid", "unit_id", "unit_Id");
            json.put("placementId", id);
            json.put("unitId", unitId);
            json.put("content", "parsed");
        } catch (JSONException e) {
            // content is not JSON, keep it as is
            try {
                // Non-JSON content is copied into the output as it stands.
                json.put("content", AdError$ErrorCode);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return json;
    }
}
