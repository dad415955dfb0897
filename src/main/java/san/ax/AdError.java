/*
 * Parses one JSON object into load and show limits for a placement, plus limits per network keyed
 * by network id, and exposes them through getters. The static factory toString(JSONObject) reads
 * "pid" first and gives up with null when it is empty. It then reads six placement fields and
 * hands the "s" array to parseSpotConfigs. Each absent key falls back to 0 for intervals and
 * Integer.MAX_VALUE for counts, and the per-network getters return the same fallbacks for an
 * unknown network id. An absent network and an absent key therefore read alike. All setters are
 * private, so values only change during the factory call.
 */
package san.ax;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdError {

    /**
     * Required identifier, returned by getErrorCode(); the factory returns null when it is missing
     * or empty.
     */
    private String pid;
    //放置维度控制
    private long placeLoadingInterval;
    /**
     * Both intervals default to 0 when their key is absent from the JSON.
     */
    private long placeShowingInterval;
    /**
     * All four counts default to Integer.MAX_VALUE when their key is absent.
     */
    private int placeDailyLoadCount;
    private int placeHourlyLoadCount;
    private int placeDailyShowingCount;
    private int placeHourlyShowingCount;

    /**
     * Keyed by each entry's "n_id". The factory replaces this empty map with the one
     * parseSpotConfigs builds.
     */
    private Map<String, SpotConfig> spotControlMap = new HashMap<>();

    /**
     * Package-private, so callers obtain instances through the static factory.
     */
    AdError() {
    }

    /**
     * Example: {"pid":"p1","p_c_l_d":5} gives pid "p1", a loading interval of 0 and a daily load
     * count of 5. The other counts become Integer.MAX_VALUE, and the spot map is empty because "s"
     * is absent.
     */
    public static AdError toString(@NonNull JSONObject jsonObject) {

        AdError InstallController = new AdError();
        InstallController.setPid(jsonObject.optString("pid"));
        // optString yields "" for a missing key, so a missing pid and an empty pid both end up
        // here.
        if (TextUtils.isEmpty(InstallController.getErrorCode())) {
            return null;
        }
        InstallController.setPlaceLoadingInterval(jsonObject.optLong("p_p_l", 0));
        InstallController.setPlaceShowingInterval(jsonObject.optLong("p_p_s", 0));
        InstallController.setPlaceDailyLoadCount(jsonObject.optInt("p_c_l_d", Integer.MAX_VALUE));
        InstallController.setPlaceHourlyLoadCount(jsonObject.optInt("p_c_l_h", Integer.MAX_VALUE));
        InstallController.setPlaceDailyShowingCount(jsonObject.optInt("p_c_s_d", Integer.MAX_VALUE));
        InstallController.setPlaceHourlyShowingCount(jsonObject.optInt("p_c_s_h", Integer.MAX_VALUE));
        InstallController.spotControlMap = parseSpotConfigs(jsonObject);
        return InstallController;
    }

    /**
     * getJSONArray throws when "s" is absent or not an array, and getJSONObject throws on an
     * element that is not an object. The catch keeps whatever entries were stored before the
     * throw, so the result can be empty or partial but never null.
     */
    private static Map<String, SpotConfig> parseSpotConfigs(JSONObject jsonObject) {
        //spot配置控制
        Map<String, SpotConfig> dsConfigControlMap = new HashMap<>();
        try {
            JSONArray networkConfigArray = jsonObject.getJSONArray("s");
            for (int i = 0; i < networkConfigArray.length(); i++) {
                JSONObject spotConfig = networkConfigArray.getJSONObject(i);
                if (spotConfig != null) {
                    String networkId = spotConfig.optString("n_id");
                    // Entries without an "n_id" are skipped because the id is the map key.
                    if (!TextUtils.isEmpty(networkId)) {
                        SpotConfig spot = new SpotConfig(networkId);
                        spot.spotLoadingInterval = spotConfig.optLong("s_p_l", 0);
                        spot.spotShowingInterval = spotConfig.optLong("s_p_s", 0);
                        spot.spotDailyLoadCount = spotConfig.optInt("s_c_l_d", Integer.MAX_VALUE);
                        spot.spotHourlyLoadCount = spotConfig.optInt("s_c_l_h", Integer.MAX_VALUE);
                        spot.spotDailyShowingCount = spotConfig.optInt("s_c_s_d", Integer.MAX_VALUE);
                        spot.spotHourlyShowingCount = spotConfig.optInt("s_c_s_h", Integer.MAX_VALUE);
                        // A later entry with the same network id overwrites the earlier one.
                        dsConfigControlMap.put(networkId, spot);
                    }
                }

            }
        } catch (JSONException e) {
        }
        return dsConfigControlMap;
    }

    private void setPid(String pid) {
        this.pid = pid;
    }

    private void setPlaceLoadingInterval(long placeLoadingInterval) {
        this.placeLoadingInterval = placeLoadingInterval;
    }

    private void setPlaceShowingInterval(long placeShowingInterval) {
        this.placeShowingInterval = placeShowingInterval;
    }

    private void setPlaceDailyLoadCount(int placeDailyLoadCount) {
        this.placeDailyLoadCount = placeDailyLoadCount;
    }

    private void setPlaceDailyShowingCount(int placeDailyShowingCount) {
        this.placeDailyShowingCount = placeDailyShowingCount;
    }

    private void setPlaceHourlyLoadCount(int placeHourlyLoadCount) {
        this.placeHourlyLoadCount = placeHourlyLoadCount;
    }

    private void setPlaceHourlyShowingCount(int placeHourlyShowingCount) {
        this.placeHourlyShowingCount = placeHourlyShowingCount;
    }

    /**
     * Returns pid; the factory also calls it to validate that pid is present.
     */
    public String getErrorCode() {
        return pid;
    }

    /**
     * The no-argument getters return, in order: AdError() the loading interval, setErrorMessage()
     * the daily load count, getErrorMessage() the daily show count, getName() the hourly load
     * count and AdFormat() the hourly show count.
     */
    public long AdError() {
        return placeLoadingInterval;
    }

    public int setErrorMessage() {
        return placeDailyLoadCount;
    }

    public int getErrorMessage() {
        return placeDailyShowingCount;
    }

    public int getName() {
        return placeHourlyLoadCount;
    }

    public int AdFormat() {
        return placeHourlyShowingCount;
    }

    /**
     * The network-level getters look up the id in spotControlMap; with no entry they return the
     * same defaults the parser uses, so an interval reads 0 here.
     */
    public long AdError(@NonNull String networkId) {
        SpotConfig spotConfig = spotControlMap.get(networkId);
        if (spotConfig == null) return 0;
        return spotConfig.spotLoadingInterval;
    }

    public long getErrorMessage(@NonNull String networkId) {
        SpotConfig spotConfig = spotControlMap.get(networkId);
        if (spotConfig == null) return 0;
        return spotConfig.spotShowingInterval;
    }

    /**
     * An unknown network id returns Integer.MAX_VALUE, the same as a count whose key was absent.
     */
    public int toString(@NonNull String networkId) {
        SpotConfig spotConfig = spotControlMap.get(networkId);
        if (spotConfig == null) return Integer.MAX_VALUE;
        return spotConfig.spotDailyLoadCount;
    }

    public int setErrorMessage(@NonNull String networkId) {
        SpotConfig spotConfig = spotControlMap.get(networkId);
        if (spotConfig == null) return Integer.MAX_VALUE;
        return spotConfig.spotHourlyLoadCount;
    }

    public int getErrorCode(@NonNull String networkId) {
        SpotConfig spotConfig = spotControlMap.get(networkId);
        if (spotConfig == null) return Integer.MAX_VALUE;
        return spotConfig.spotDailyShowingCount;
    }

    public int AdError$ErrorCode(@NonNull String networkId) {
        SpotConfig spotConfig = spotControlMap.get(networkId);
        if (spotConfig == null) return Integer.MAX_VALUE;
        return spotConfig.spotHourlyShowingCount;
    }

    @Override
    public String toString() {
        // The field dump is returned only when this external check is true; otherwise Object's
        // default class-and-hash string is used.
        if (toString.getErrorMessage()) {
            return "AdControlConfig{" +
                    "pid='" + pid + '\'' +
                    ", placeLoadingInterval=" + placeLoadingInterval +
                    ", placeShowingInterval=" + placeShowingInterval +
                    ", placeDailyLoadCount=" + placeDailyLoadCount +
                    ", placeHourlyLoadCount=" + placeHourlyLoadCount +
                    ", placeDailyShowingCount=" + placeDailyShowingCount +
                    ", placeHourlyShowingCount=" + placeHourlyShowingCount +
                    ", spotControlMap=" + spotControlMap.toString() +
                    '}';
        }
        return super.toString();
    }

    /**
     * Holds the limits for one network. The outer class's parser writes the private fields
     * directly, which nesting allows.
     */
    static class SpotConfig {
        private final String networkId;
        private long spotLoadingInterval;
        private long spotShowingInterval;
        private int spotDailyLoadCount;
        private int spotHourlyLoadCount;
        private int spotDailyShowingCount;
        private int spotHourlyShowingCount;

        /**
         * Private, so only code inside AdError can create entries.
         */
        private SpotConfig(String networkId) {
            this.networkId = networkId;
        }

        @Override
        public String toString() {
            return "{" +
                    "networkId='" + networkId + '\'' +
                    ", spotLoadingInterval=" + spotLoadingInterval +
                    ", spotShowingInterval=" + spotShowingInterval +
                    ", spotDailyLoadCount=" + spotDailyLoadCount +
                    ", spotHourlyLoadCount=" + spotHourlyLoadCount +
                    ", spotDailyShowingCount=" + spotDailyShowingCount +
                    ", spotHourlyShowingCount=" + spotHourlyShowingCount +
                    '}';
        }
    }

}
