package san.ai;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.bn.AppInstallChecker;
import san.bn.TaskUseTime;
import san.bn.CpiSettings;

/**
 * Desc: 任务中心服务接口返回
 */

public class TaskListResponse extends BaseApiResponse<TaskListResponse.TaskItems> {
    private TaskItems items;

    /**
     * code, result_code and msg are stored even when data is missing, so callers must check
     * getCode() to detect failure.
     */
    public TaskListResponse(JSONObject obj) throws JSONException {
        items = new TaskItems();
        int code = obj.optInt("code");
        int result_code = obj.optInt("result_code");
        setCode(code);
        setResultCode(result_code);
        setMsg(obj.optString("msg"));
        JSONObject data = obj.optJSONObject("data");
        // Without data or items, items remains the empty list from above and is never null.
        if (data == null || !data.has("items")) {
            return;
        }
        JSONArray newInfo = data.optJSONArray("items");
        // An empty items array also leaves the default empty list.
        if (newInfo != null && newInfo.length() != 0) {
            // When ext is absent, an empty string is passed, and each item then leaves its ext
            // null.
            if (data.has("ext")) {
                String ext = data.optString("ext");
                items = new TaskItems(newInfo, ext);
            } else {
                items = new TaskItems(newInfo, "");
            }
        }
    }

    public TaskItems getTaskItems() {
        return items;
    }

    /**
     * Built from JSON or empty through setters; the no-arg form leaves the ad info null, and the
     * getters below return "" or null for it.
     */
    public static class TaskItem implements Serializable {
        private String ext;
        private int cardType;
        private int taskId;
        /**
         * 完成类任务状态
         */
        private int takeFlag;
        private String title;
        private String thumbUrl;
        public String toString;
        public String setErrorMessage_3;
        public String getErrorCode_3;
        private int taskType;
        public long valueOf;
        public long values;
        private int rewardCount;
        private int maxPlayCount;
        private long taskTimeLength;//时长任务时间
        public long getName;//结束时间
        public long AdFormat_2;
        public TaskAdInfo AdError$ErrorCode;
        private float extraRewardRate;
        public long AdError;
        public boolean getErrorMessage;

        /**
         * Unknown card types fall back to "cpi_task", the same as type 3.
         */
        public static String getCardTypeName(final int cardType) {
            switch (cardType) {
                case 1:
                    return "everyday_task";
                case 2:
                    return "special_task";
                case 3:
                    return "cpi_task";
                case 4:
                    return "midas_task";
            }
            return "cpi_task";
        }

        /**
         * Compares against the types of san.eh.TaskCardType, not the literals in getCardTypeName.
         */
        public static boolean isCpiOrMadsCard(final int cardType) {
            return cardType == san.eh.TaskCardType.CPI_TASK.getType() || cardType == san.eh.TaskCardType.MADS_TASK.getType();
        }

        public String getExt() {
            return ext;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public TaskAdInfo getTaskAdInfo() {
            return AdError$ErrorCode;
        }

        public int getMaxPlayCount() {
            return maxPlayCount;
        }

        public TaskItem() {
        }

        public int AdError$ErrorCode() {
            // Only flags 1 and 2 expose maxPlayCount; any other flag reports 0 plays.
            if (takeFlag != 1 && takeFlag != 2) {
                int result = 0;
                san.cl.SanLog.debug("quzxcc", " getFashTask  taskType " + AdFormat() + " playCount " + result);
                return result;
            }
            return maxPlayCount;
        }

        public int AdFormat() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getName() {
            return rewardCount;
        }

        public void setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
        }

        public float getExtraRewardRate() {
            return extraRewardRate;
        }

        public void setExtraRewardRate(float extraRewardRate) {
            this.extraRewardRate = extraRewardRate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public int getMinIntervalToStart() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Recomputes the take flag for the current task type and returns it.
         */
        public int refreshTakeFlag() {

            // Type 34: a flag of 1 is final. Otherwise status 5 gives 1; status 4 gives 2 if the
            // check passes and 0 if it fails; any other status gives -1 if the check passes and 0
            // if it fails.
            if (taskType == 34) {
                if (takeFlag == 1) {
                    return 1;
                }
                // the flag follows the status reported for the ad-info message
                int status = CpiSettings.getInt(setLoaderClassName());
                if (status == 5) {
                    AdError$ErrorCode(1);
                } else if (status == 4) {
                    // With no ad-info app the package checked is "".
                    if (AppInstallChecker.isInstalled(san.ea.OfferwallContext.getContext(), setLoaderClassName())) {
                        AdError$ErrorCode(2);
                    } else {
                        AdError$ErrorCode(0);
                    }
                } else {
                    if (AppInstallChecker.isInstalled(san.ea.OfferwallContext.getContext(), setLoaderClassName())) {
                        AdError$ErrorCode(-1);
                    } else {
                        AdError$ErrorCode(0);
                    }
                }
            } else if (taskType == 36 || taskType == 37) {
                if (takeFlag == 1) {
                    return 1;
                }
                if (AppInstallChecker.isInstalled(san.ea.OfferwallContext.getContext(), setLoaderClassName())) {
                    if (TaskUseTime.isUseTimeReached(setLoaderClassName(), taskType, getTaskTimeLength())) {
                        AdError$ErrorCode(2);
                    } else {
                        AdError$ErrorCode(-1);
                    }
                } else {
                    AdError$ErrorCode(0);
                }
            } else {
                // With the flag at 0, AdError$ErrorCode() returns 0, so this holds only when
                // maxPlayCount <= 0.
                if (takeFlag == 0 && AdError$ErrorCode() >= maxPlayCount) {
                    AdError$ErrorCode(2);
                }
                san.cl.SanLog.debug("sjw", "taskType= " + taskType + " getTakeFlag taskType " + takeFlag + " taskType " + AdFormat() + " title " + getTitle() + " taskId " + getMinIntervalToStart());
            }
            // The early returns of 1 leave the field unchanged, since it already holds 1.
            return takeFlag;
        }

        public long getTaskTimeLength() {
            return taskTimeLength;
        }

        public void AdError$ErrorCode(int takeFlag) {
            this.takeFlag = takeFlag;
        }

        public TaskItem(JSONObject obj, String ext) throws JSONException {
            // Only a non-empty ext is kept; "" leaves the field null, so getExt() returns null.
            if (!TextUtils.isEmpty(ext)) this.ext = ext;
            taskId = obj.optInt("task_id");
            cardType = obj.optInt("card_type");
            taskType = obj.optInt("task_type");
            rewardCount = obj.optInt("reward_count");
            takeFlag = obj.optInt("take_flag");
            title = obj.optString("title");
            getErrorCode_3 = obj.optString("description");
            thumbUrl = obj.optString("thumb_url");
            obj.optString("deep_link");
            toString = obj.optString("introduce");
            // A missing task_time_length reads as 0 and is then what the use-time check for types
            // 36 and 37 receives.
            taskTimeLength = obj.optLong("task_time_length");
            // Read as a double, so a fraction such as 1.5 is kept.
            extraRewardRate = (float) obj.optDouble("extra_reward_rate", 0);
            // A missing end_time reads as 0.
            getName = obj.optLong("end_time");
            obj.optLong("is_utc_0");
            AdFormat_2 = obj.optLong("count_down_time");
            // A holder is always created here, so getTaskAdInfo() is non-null for parsed items.
            AdError$ErrorCode = new TaskAdInfo(obj.optJSONObject("ad_info"));
        }


        /**
         * Parsed items always have ad info, so a missing ad_id gives "0", not "".
         */
        public String getAdSize() {
            // Returns an empty string when there is no ad info.
            return AdError$ErrorCode != null ? AdError$ErrorCode.getErrorCode + "" : "";
        }

        /**
         * Creates the ad info if missing; a null string also makes Integer.parseInt throw
         * NumberFormatException.
         */
        public void setAdId(String adInfoCode) {
            if (AdError$ErrorCode == null) {
                AdError$ErrorCode = new TaskAdInfo();
            }
            // Integer.parseInt throws NumberFormatException on non-numeric input.
            this.AdError$ErrorCode.getErrorCode = Integer.parseInt(adInfoCode);
        }

        /**
         * "" when the ad info or its app is missing; otherwise the app's format, itself "" when
         * the JSON lacked it.
         */
        public String getAdFormat() {
            if (AdError$ErrorCode != null && AdError$ErrorCode.toString != null) {
                return AdError$ErrorCode.toString.AdFormat;
            }
            return "";
        }

        public String setLoaderClassName() {
            // A non-null getLocalExtras() implies that both the holder and its inner object exist.
            return getLocalExtras() != null ? AdError$ErrorCode.toString.AdError : "";
        }

        /**
         * Creates any missing holders before storing the value.
         */
        public void setPackageName(String title) {
            if (AdError$ErrorCode == null) {
                AdError$ErrorCode = new TaskAdInfo();
            }
            if (this.AdError$ErrorCode.toString == null) {
                this.AdError$ErrorCode.toString = new TaskAdInfo.TaskApp();
            }
            this.AdError$ErrorCode.toString.AdError = title;
        }

        /**
         * The ad info's amp_app_id, or "" when there is no ad info.
         */
        public String setAdFormat() {
            return AdError$ErrorCode != null ? AdError$ErrorCode.getMinIntervalToStart : "";
        }

        /**
         * Null when there is no ad info or the ad info had no app object.
         */
        public TaskAdInfo.TaskApp getLocalExtras() {
            return getTaskAdInfo() != null ? getTaskAdInfo().toString : null;
        }

        /**
         * Derived from the card type, so unknown types give "cpi_task".
         */
        public String getLoaderClassName() {
            return getCardTypeName(cardType);
        }
    }

    //任务列表
    public class TaskItems {

        /**
         * TaskItems is an inner, non-static class, so it can only be created through a
         * TaskListResponse instance.
         */
        private List<TaskItem> items;

        /**
         * Every array element must be a JSONObject; any other type makes the cast throw
         * ClassCastException.
         */
        public TaskItems(JSONArray array, String ext) throws JSONException {
            items = new ArrayList<>();
            items.clear();
            List<TaskItem> emptyPlayList = new ArrayList<>();
            List<TaskItem> emptySharePlayList = new ArrayList<>();
            // Items keep the array's order, and each gets the same ext.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                TaskItem item = new TaskItem(obj, ext);
                items.add(item);
            }
        }

        public TaskItems() {
            items = new ArrayList<>();
            List<TaskItem> normalPlayList = new ArrayList<>();
            List<TaskItem> sharePlayList = new ArrayList<>();
        }


        /**
         * Returns the held list itself; changes made through it are seen by every holder.
         */
        public List<TaskItem> getItems() {
            return items;
        }
    }
}
