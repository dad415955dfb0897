/*
 * Holds one ad request's settings and tracks that request from start to finish. The settings come
 * either from three ids or from a JSON config entry, and the load state is then moved through
 * updateLoadStatus, which stamps the start and end times. The load end time, the item's index or
 * level and the parsed wait values together decide how long a successful load must wait before it
 * may be returned. The class also keeps the header-bidding request and its result, and can export
 * its state as a stats JSON object.
 */
package com.brivatix.ads;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import san.ag.ExtrasHolder;
import san.z.HBAdFactory;
import san.z.HBAdInfo;

/**
 * 一个广告实例信息，代表单个广告的加载过程
 */
public class AdInfo extends ExtrasHolder {

    protected String placement;     // 广告位id
    protected String detailId;      // 详细的唯一广告id
    protected String sid;           // session id
    protected String ridValue;         // 策略id
    protected String spot;      // 广告id
    protected String name;      // 网络名
    protected String loaderName;   // 网络类型-单个广告
    protected AdFormat format;   // 广告类型-样式
    protected Map<String, String> extras;   // 本地广告加载参数
    protected int status = LoadStatus.STATUS_INIT;  // 当前加载状态
    protected AdSize sizeValue = null; // 广告尺寸

    private long placementStartTime = -1L;  // 策略开始时间
    private long placementEndTime = -1L;    // 策略结束时间
    private long loadStartTime = -1L;       // 加载开始时间
    private long loadEndTime = -1L;         // 加载结束时间
    private AdError lastAdError;      // 加载错误
    /**
     * Parsed from the config's wait_time; getMinIntervalToReturn returns it for non-anchor items,
     * while getMinIntervalToStart computes its own value instead.
     */
    private long minIntervalToStart = 0; // 距离开始时间最小时间
    private long minIntervalToReturn = 0; // 距离加载结束后最小时间
    private long delayTime = 0;    // 广告请求之间间隔时间
    private boolean loadFromCache;       // 是否从cache中直接返回
    private long bidValue = -1L;          // 竞价

    private int itemIndex = 0;     // 广告在同一session中位置
    private int level = 0;         // 优先级
    protected String timing;      // 加载时机
    protected String modeName;    // 广告加载类型

    private boolean anchorItem;    // 是否是兜底广告
    private boolean headerBidding;      // 是否支持bid
    private boolean supportLevel;

    /**
     * Built lazily by buildParams and reused after that.
     */
    private HBAdInfo params;
    private san.z.HBResult hbResult;
    private String passengerParams;     //PassengerParams is mads header bidding params.

    private boolean coldStartFlag = false;   //当前的请求是否为冷启.

    public AdInfo(String placement, String spot, String rid) {
        this.placement = placement;
        this.spot = spot;
        this.ridValue = rid;
    }

    /**
     * Missing JSON keys fall back to defaults: level -1 means "no level", delay 1000 ms, both
     * waits 0, level mode off.
     */
    public AdInfo(String placement, String rid, JSONObject jo) {
        this.placement = placement;
        this.ridValue = rid;
        spot = jo.optString("identity");
        name = jo.optString("name");
        // An item counts as an anchor when its network name contains the marker substring, and the
        // stored name is then rewritten with the replacement name.
        anchorItem = name.contains("adshonor");
        name = anchorItem ? name.replace("adshonor", "mads") : name;
        bidValue = jo.optLong("");
        level = jo.optInt("level", -1);
        headerBidding = jo.optInt("") == 1;
        delayTime = jo.optLong("delay_time", 1000L);
        minIntervalToStart = jo.optLong("wait_time", 0);
        minIntervalToReturn = jo.optLong("anchor_wait_time", 0);
        supportLevel = jo.optBoolean("support_level", false);
    }

    public long getMinIntervalToStart() {
        // Level mode uses the configured level only when it is non-negative; otherwise the
        // position in the session is used. For example, with level mode off, index 2 and a
        // delayTime of 1000, the start interval is 2000 ms.
        int index = supportLevel && level >= 0 ? level : itemIndex;
        return index * delayTime;
    }


    public long getMinIntervalToReturn() {
        int index = supportLevel && level >= 0 ? level : itemIndex;
        // The first item (index or level 0) never waits. Later items wait anchor_wait_time if they
        // are anchors and wait_time otherwise.
        if (index == 0) return 0;
        return anchorItem ? minIntervalToReturn : minIntervalToStart;
    }

    public String getLoaderClassName(AdFormat type) {
        // The class name is resolved only once, from the network name and the first format passed
        // in. Later calls return that same name but still overwrite the stored format.
        if (TextUtils.isEmpty(loaderName)) {
            loaderName = san.u.MediationClassMap.getClassName(name, type);
        }

        setAdFormat(type);
        return loaderName;
    }

    public void setLoaderClassName(String loaderName) {
        this.loaderName = loaderName;
    }

    public void setAdFormat(AdFormat format) {
        this.format = format;
    }

    public AdFormat getAdFormat() {
        return format;
    }

    public Map<String, String> getLocalExtras() {
        return extras;
    }

    public void setLocalExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getNetworkId() {
        // Needs name to be set, and the three-id constructor leaves it null until setNetworkId is
        // called.
        return name.toLowerCase(Locale.US);
    }

    public void setNetworkId(String network) {
        this.name = network;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void updateLoadStatus(@LoadStatusValue int status) {
        updateLoadStatus(status, null, false);
    }

    public void updateLoadStatus(@LoadStatusValue int status, boolean fromCache) {
        updateLoadStatus(status, null, fromCache);
    }

    public void updateLoadStatus(@LoadStatusValue int status, AdError adError) {
        updateLoadStatus(status, adError, false);
    }

    public void updateLoadStatus(@LoadStatusValue int status, AdError adError, boolean fromCache) {
        // An error is recorded even when the status does not change.
        if (adError != null) {
            this.lastAdError = adError;
        }
        // Repeating the current status returns early, so no timestamps are stamped again.
        if (this.status == status) {
            return;
        }

        this.status = status;
        switch (status) {
            // Going back to INIT only changes the status; the recorded times are kept.
            case LoadStatus.STATUS_INIT:
                break;
            case LoadStatus.STATUS_START:
                loadStartTime = System.currentTimeMillis();
                break;
            case LoadStatus.STATUS_SUCCEED:
                // SUCCEED records the cache flag and then falls through to stamp the end time like
                // every other finished state.
                loadFromCache = fromCache;
                //fall-through
            default:
                // Fills in a start time for a request that finished without ever passing through
                // START.
                if (loadStartTime <= 0) loadStartTime = System.currentTimeMillis();
                loadEndTime = System.currentTimeMillis();
                break;
        }
    }

    @IntRange
    public int getLoadStatus() {
        return status;
    }

    public void onPlacementStartLoad(String sid) {
        this.placementStartTime = System.currentTimeMillis();
        this.sid = sid;
    }

    public void onPlacementStartEnd(String timing, String modeName) {
        this.placementEndTime = System.currentTimeMillis();
        this.timing = timing;
        this.modeName = modeName;
    }

    public boolean isIdle() {
        return status == LoadStatus.STATUS_INIT;
    }

    public boolean isRunning() {
        return status == LoadStatus.STATUS_START;
    }

    public boolean hasFinished() {
        // Counts success or any code from STATUS_FAILED upward, so every failure code must stay at
        // 3 or higher.
        return status == LoadStatus.STATUS_SUCCEED || status >= LoadStatus.STATUS_FAILED;
    }

    public boolean hasSucceed() {
        return status == LoadStatus.STATUS_SUCCEED;
    }

    public boolean hasSucceedByPassingRestrictions() {
        return hasSucceed() && !hasDelayTimeRestrictions();
    }

    public boolean hasDelayTimeRestrictions() {
        return getRemainedDelayTime() > 0;
    }

    /**
     * 加载满足成功时，需要在 delay 时间间隔后，才能从中选有效广告返回
     *
     * @return time
     */
    public long getRemainedDelayTime() {
        // Worked example: a return interval of 3000 ms with the load ending 1000 ms ago leaves
        // 2000 ms, so the item is still restricted. While loadEndTime is still -1, the elapsed
        // term is roughly the whole clock value, so the result is negative and no restriction
        // applies.
        return getMinIntervalToReturn() - Math.abs(System.currentTimeMillis() - getLoadEndTime());
    }

    public HBAdInfo buildParams(String sessionID) {
        // Built only for header-bidding items and only on the first call, so later session ids are
        // ignored. Non-bidding items always get null.
        if (params == null && headerBidding) {
            params = HBAdFactory.createInfo(spot, sessionID, name, format);
        }
        return params;
    }

    public String getPassengerHBParams() {
        return passengerParams;
    }

    public void setPassengerHBParams(String passengerHBParams) {
        this.passengerParams = passengerHBParams;
    }

    public san.z.HBResult getHBResultData() {
        // A stored result is hidden when the item is not a header-bidding item.
        return headerBidding ? hbResult : null;
    }

    public void setHBResultData(san.z.HBResult result) {
        hbResult = result;
        // A null result clears the stored result but keeps the previous bid.
        bidValue = result == null ? bidValue : (int) result.getPrice();
    }

    public boolean hasHBSucceed() {
        return hbResult != null && hbResult.hasPrice();
    }

    public String getAdType() {
        // Needs format to be set first. The size, when present, is added using its string form.
        return format.getName() + (sizeValue == null ? "" : sizeValue);
    }

    public String getPlacementId() {
        return placement;
    }

    public String getSpotId() {
        return spot;
    }

    public AdSize getAdSize() {
        return sizeValue;
    }

    public void setAdSize(AdSize sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getSid() {
        return sid;
    }

    public long getBid() {
        return bidValue;
    }

    public void setBid(long bidValue) {
        // Non-positive values and values equal to the current bid are ignored.
        if (bidValue > 0 && bidValue != this.bidValue) {
            this.bidValue = bidValue;
        }
    }

    public String getRid() {
        return ridValue;
    }

    public void setIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getIndex() {
        return itemIndex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean isColdStart() {
        return coldStartFlag;
    }

    public void setColdStart(boolean coldStartFlag) {
        this.coldStartFlag = coldStartFlag;
    }

    public long getPlacementStartTime() {
        return placementStartTime;
    }

    public long getPlacementEndTime() {
        return placementEndTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public String getLoadTiming() {
        return timing;
    }

    public String getLoadMode() {
        return modeName;
    }

    public boolean isAnchorItem() {
        return anchorItem;
    }

    public boolean isHeaderBidding() {
        return headerBidding;
    }

    public String getDetailId() {
        // Built once and cached, so later changes to the name or other ids are not reflected.
        if (TextUtils.isEmpty(detailId)) {
            detailId = "[" + placement + "_" + ridValue + "#" + name + "_" + spot + ")]";
        }

        return detailId;
    }

    /**
     * Any exception while filling in the fields is swallowed, so the object may come back partly
     * filled. The wait field is recomputed at the time of the call.
     */
    public JSONObject getStatsInfo() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("", spot);
            jo.put("", itemIndex);
            jo.put("level", level);

            jo.put("", placementStartTime);
            jo.put("", loadStartTime);
            jo.put("let", loadEndTime);
            jo.put("", placementEndTime);

            jo.put("", status);
            jo.put("", lastAdError == null ? "-1" : lastAdError.getErrorCode());
            jo.put("plat", name.toLowerCase(Locale.US));
            jo.put("", bidValue);
            jo.put("cache", loadFromCache ? 1 : 0);
            jo.put("wait", getMinIntervalToReturn());
        } catch (Exception ignored) {
        }
        return jo;
    }

    @Override
    public String toString() {
        // Calls getMinIntervalToStart and hasSucceed, so the output reflects the live state; it
        // needs name to be set to read meaningfully.
        return "[" + placement + "_" + ridValue + "#" + name + "_" + spot
                + "@" + (supportLevel ? "LevelMode" : "") + ", level=" + level
                + ", index=" + itemIndex + "" + bidValue
                + ", intervalToStart=" + getMinIntervalToStart()
                + ", isAnchor=" + anchorItem
                + ", hasFilled=" + hasSucceed() + ", loadStats=" + status
                + "]";
    }

    /**
     * Source-only marker for status ints; nothing checks the values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatusValue {
    }

    /**
     * 加载状态值
     */
    public interface LoadStatus {

        int STATUS_INIT = -1;    // 未开始加载
        int STATUS_START = 1;    // 开始加载
        int STATUS_SUCCEED = 2;    // 加载有广告
        int STATUS_FAILED = 3;    // 加载广告失败-网络无广告、网络错误..
        int STATUS_FAILED_CANCEL = 4;    // 加载广告失败-取消请求
        int STATUS_HB_FAILED = 5;    // 加载广告失败-HB 失败
        int STATUS_FAILED_PACING = 6;    // 加载广告失败-Pacing Restriction
        int STATUS_FAILED_CAPPING = 7;    // 加载广告失败-Capping Restriction
    }
}
