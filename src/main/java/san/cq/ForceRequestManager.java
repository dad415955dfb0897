package san.cq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands out forced ad ids for each position by rotating through a per-position list.
 */
public class ForceRequestManager {

    private static ForceRequestManager instance;

    /**
     * Lazy singleton with double-checked locking, so the constructor runs at most once when the
     * check succeeds.
     */
    public static ForceRequestManager getInstance() {
        if (instance == null) {
            synchronized (ForceRequestManager.class) {
                if (instance == null) {
                    instance = new ForceRequestManager();
                }
            }
        }
        return instance;
    }

    private final Map<String, List<Integer>> adIds = new HashMap<>();
    /**
     * Counts the ids handed out for each position. It is never reset and never wrapped.
     */
    private final Map<String, Integer> indexByPos = new HashMap<>();

    
    private ForceRequestManager() {
        initAdIds();
    }

    //各广告位的广告ID轮询列表
    private void initAdIds() {
        // The ids are listed in rotation order.
        adIds.put("1131", new ArrayList<>(Arrays.asList(4943)));
        adIds.put("1130", new ArrayList<>(Arrays.asList(4943)));
        adIds.put("1133", new ArrayList<>(Arrays.asList(4946, 4945, 4937, 4956)));
        adIds.put("1132", new ArrayList<>(Arrays.asList(4939, 4938)));
        adIds.put("1152", new ArrayList<>(Arrays.asList(4980, 4981, 4982)));
    }

    /**
     * Round-robin over a position's id list. For "1133", successive calls give 4946, 4945, 4937,
     * 4956, then 4946 again. Unknown or empty positions return 0 and their counter does not move.
     */
    private int nextAdId(String posId) {
        try {
            List<Integer> ads;
            if (adIds.containsKey(posId)) {
                ads = adIds.get(posId);
            } else {
                ads = new ArrayList<>();
            }
            if (ads.isEmpty()) return 0;
            int size = ads.size();
            int index = getIndex(posId);
            // The counter is advanced before the lookup and always stored unwrapped; the modulo
            // wraps it only when indexing.
            indexByPos.put(posId, index + 1);
            return ads.get(index % size);
        } catch (Exception e) {
            san.cl.SanLog.debug("ForceRequestManager", "getForceAdId error : " + e.getMessage());
            return 0;
        }
    }

    /**
     * Creates the counter at 0 on first use, so each position starts at the head of its list.
     */
    private int getIndex(String posId) {
        if (!indexByPos.containsKey(posId)) {
            indexByPos.put(posId, 0);
        }

        return indexByPos.get(posId);
    }

    /**
     * This replaces every id list but keeps the existing counters, so a position resumes from its
     * old count modulo the new list size.
     */
    public void setAdIds(Map<String, List<Integer>> ids) {
        adIds.clear();
        adIds.putAll(ids);
    }

    /**
     * An id of 0 from nextAdId is sent as it is, meaning no id was available.
     */
    public JSONObject buildForceAdJson(String posId) throws JSONException {
        // Every call moves the position's rotation on by one, even if the JSON built here is later
        // thrown away.
        int aid = nextAdId(posId);

        JSONObject json = new JSONObject();
        JSONArray aids = new JSONArray();
        //目前的版本暂时只是强制返回一个广告
        aids.put(aid);

        json.put("aids", aids);
        //目前posid就是默认为0
        json.put("pos_id", 0);
        return json;
    }
}
