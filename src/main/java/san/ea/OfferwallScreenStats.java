package san.ea;

import java.util.HashMap;

/**
 * Stats of the offerwall screens, sent through the SDK's stats to the host.
 */
public class OfferwallScreenStats {

    public static void reportScreenEvent(String page, String area, String event, String channel, HashMap<String, String> content) {
        // Copies content so the keys added below do not change the caller's map.
        HashMap<String, String> info = content == null ? new HashMap<>() : new HashMap<>(content);
        // For example, page "task" and area "cpi_dialog" give "/task/cpi_dialog". These two keys
        // overwrite entries of the same name in content.
        info.put("pve_cur", "/" + page + "/" + area);
        info.put("channel", channel);
        RewardStats.onEvent(OfferwallContext.getContext(), event, info);
    }

    public static void reportCpiDialogEvent(String event, String status, String adId, String taskType, String source,
            String reward, String isEnable, String packageName) {
        HashMap<String, String> info = new HashMap<>();
        info.put("status", status);
        info.put("ad_id", adId);
        info.put("task_type", taskType);
        info.put("source", source);
        info.put("reward", reward);
        info.put("is_enable", isEnable);
        info.put("pkg", packageName);
        reportScreenEvent("task", "cpi_dialog", event, "task", info);
    }
}
