package san.aw;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdControlConfig {

    private String pid;
    private long placeLoadingInterval;
    private long placeShowingInterval;
    private int placeDailyLoadCount;
    private int placeHourlyLoadCount;
    private int placeDailyShowingCount;
    private int placeHourlyShowingCount;

    private Map<String, SpotControl> spotControlMap = new HashMap<>();

    AdControlConfig() {
    }

    /**
     * @return nullable
     */
    public static AdControlConfig parse(@NonNull JSONObject jsonObject) {
        AdControlConfig controlConfig = new AdControlConfig();

        controlConfig.setPid(jsonObject.optString("pid"));
        if (TextUtils.isEmpty(controlConfig.getPid())) {
            return null;
        }

        controlConfig.setPlaceLoadingInterval(jsonObject.optLong("p_p_l", 0));
        controlConfig.setPlaceShowingInterval(jsonObject.optLong("p_p_s", 0));
        controlConfig.setPlaceDailyLoadCount(jsonObject.optInt("p_c_l_d", Integer.MAX_VALUE));
        controlConfig.setPlaceHourlyLoadCount(jsonObject.optInt("p_c_l_h", Integer.MAX_VALUE));
        controlConfig.setPlaceDailyShowingCount(jsonObject.optInt("p_c_s_d", Integer.MAX_VALUE));
        controlConfig.setPlaceHourlyShowingCount(jsonObject.optInt("p_c_s_h", Integer.MAX_VALUE));

        controlConfig.spotControlMap = parseSpotControls(jsonObject);
        return controlConfig;
    }

    private static Map<String, SpotControl> parseSpotControls(JSONObject jsonObject) {
        Map<String, SpotControl> spotControlMap = new HashMap<>();
        try {
            JSONArray jaSpotControls = jsonObject.getJSONArray("s");
            for (int i = 0; i < jaSpotControls.length(); ++i) {
                JSONObject joSpotControl = jaSpotControls.getJSONObject(i);
                if (joSpotControl == null) {
                    continue;
                }

                String networkId = joSpotControl.optString("n_id");
                if (TextUtils.isEmpty(networkId)) {
                    continue;
                }

                SpotControl spotControl = new SpotControl(networkId);

                spotControl.loadingInterval = joSpotControl.optLong("s_p_l", 0);
                spotControl.showingInterval = joSpotControl.optLong("s_p_s", 0);
                spotControl.dailyLoadCount = joSpotControl.optInt("s_c_l_d", Integer.MAX_VALUE);
                spotControl.hourlyLoadCount = joSpotControl.optInt("s_c_l_h", Integer.MAX_VALUE);
                spotControl.dailyShowingCount = joSpotControl.optInt("s_c_s_d", Integer.MAX_VALUE);
                spotControl.hourlyShowingCount = joSpotControl.optInt("s_c_s_h", Integer.MAX_VALUE);

                spotControlMap.put(networkId, spotControl);
            }
        } catch (JSONException ignored) {
            // do nothing.
        }

        return spotControlMap;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // setter
    ////////////////////////////////////////////////////////////////////////////////////////////////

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

    private void setPlaceHourlyLoadCount(int placeHourlyLoadCount) {
        this.placeHourlyLoadCount = placeHourlyLoadCount;
    }

    private void setPlaceDailyShowingCount(int placeDailyShowingCount) {
        this.placeDailyShowingCount = placeDailyShowingCount;
    }

    private void setPlaceHourlyShowingCount(int placeHourlyShowingCount) {
        this.placeHourlyShowingCount = placeHourlyShowingCount;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // getter
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public String getPid() {
        return pid;
    }

    public long getPlaceLoadingInterval() {
        return placeLoadingInterval;
    }

    public int getPlaceDailyLoadCount() {
        return placeDailyLoadCount;
    }

    public int getPlaceHourlyLoadCount() {
        return placeHourlyLoadCount;
    }

    public int getPlaceDailyShowingCount() {
        return placeDailyShowingCount;
    }

    public int getPlaceHourlyShowingCount() {
        return placeHourlyShowingCount;
    }

    public long getSpotLoadingInterval(@NonNull String networkId) {
        SpotControl spotControl = spotControlMap.get(networkId);
        return spotControl == null ? 0L : spotControl.loadingInterval;
    }

    public long getSpotShowingInterval(@NonNull String networkId) {
        SpotControl spotControl = spotControlMap.get(networkId);
        return spotControl == null ? 0L : spotControl.showingInterval;
    }

    public int getSpotDailyLoadCount(@NonNull String networkId) {
        SpotControl spotControl = spotControlMap.get(networkId);
        return spotControl == null ? Integer.MAX_VALUE : spotControl.dailyLoadCount;
    }

    public int getSpotHourlyLoadCount(@NonNull String networkId) {
        SpotControl spotControl = spotControlMap.get(networkId);
        return spotControl == null ? Integer.MAX_VALUE : spotControl.hourlyLoadCount;
    }

    public int getSpotDailyShowingCount(@NonNull String networkId) {
        SpotControl spotControl = spotControlMap.get(networkId);
        return spotControl == null ? Integer.MAX_VALUE : spotControl.dailyShowingCount;
    }

    public int getSpotHourlyShowingCount(@NonNull String networkId) {
        SpotControl spotControl = spotControlMap.get(networkId);
        return spotControl == null ? Integer.MAX_VALUE : spotControl.hourlyShowingCount;
    }

    @Override
    public String toString() {
        if (!CappingDebug.isDebug()) {
            return super.toString();
        }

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

    static class SpotControl {

        private final String networkId;
        private long loadingInterval;
        private long showingInterval;
        private int dailyLoadCount;
        private int hourlyLoadCount;
        private int dailyShowingCount;
        private int hourlyShowingCount;

        private SpotControl(String n) {
            networkId = n;
        }

        @Override
        public String toString() {
            return "{" +
                "networkId='" + networkId + '\'' +
                ", spotLoadingInterval=" + loadingInterval +
                ", spotShowingInterval=" + showingInterval +
                ", spotDailyLoadCount=" + dailyLoadCount +
                ", spotHourlyLoadCount=" + hourlyLoadCount +
                ", spotDailyShowingCount=" + dailyShowingCount +
                ", spotHourlyShowingCount=" + hourlyShowingCount +
                '}';
        }
    }
}
