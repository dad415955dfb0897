/*
 * Holds the ad items of one placement and decides the order in which they are requested. The
 * config constructor reads timing values and the item list. It splits items into a pending list,
 * holding anchor and header-bidding items when more than one item is configured, and a sorted list
 * ordered by level or by bid. Header-bidding results or moveAllToSorted later move pending items
 * into the sorted list and re-sort it. findNextItems hands the sorted list to ItemSelector.
 * setLoadTiming and setLoadState signal start and end, each at most once. Most access to the two
 * lists locks on the list object itself, and moveAllToSorted takes the sorted lock before the
 * pending lock.
 */
package san.u;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brivatix.ads.AdFormat;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.AdSize;
import com.brivatix.ads.core.AdLoadStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每个广告位独立的广告拉取队列
 */
public class AdLoadQueue {

    /**
     * In level mode, two items with different non-negative levels sort by ascending level; equal
     * or negative levels fall back to compareItems, so levels 0 and 2 put the level-0 item first
     * whatever the bids.
     */
    private static final Comparator<AdInfo> levelComparator = new Comparator<AdInfo>() {
        @Override
        public int compare(AdInfo lhs, AdInfo rhs) {
            if (lhs.getLevel() >= 0 && rhs.getLevel() >= 0 && lhs.getLevel() != rhs.getLevel()) {
                return lhs.getLevel() - rhs.getLevel();
            }
            return compareItems(lhs, rhs);
        }
    };
    /**
     * In bid mode compareItems alone decides: higher bid first, with its anchor adjustments.
     */
    private static final Comparator<AdInfo> bidComparator = new Comparator<AdInfo>() {
        @Override
        public int compare(AdInfo lhs, AdInfo rhs) {
            return compareItems(lhs, rhs);
        }
    };
    private final String posId;
    /**
     * Random UUID fixed at construction and passed to every AdInfo built from the config.
     */
    private final String requestId;
    /**
     * Random UUID created by the first start notification and handed to every item in both lists.
     */
    private String placementToken;

    /**
     * Items ready for selection, kept ordered by sortItems; changes and iteration lock on this
     * list.
     */
    private final List<AdInfo> sortedItems = new ArrayList<>();
    /**
     * Anchor and header-bidding items held back until results are bound or moveAllToSorted runs.
     */
    private final List<AdInfo> pendingItems = new ArrayList<>();

    /**
     * Zero means not started; notifyStartLoad sets it once and returns early on later calls.
     */
    private long loadStartTime;
    /**
     * Set only by the first recordLastReturnTime call; the later of it and loadStartTime is the
     * base time for selection, and it opens the anchor timeout window.
     */
    private long lastReturnTime;
    /**
     * Non-zero once notifyEndLoad has run, which makes later calls to it do nothing.
     */
    private long finishTime;
    protected int loadState = -1; //当前预加载状态
    protected AdLoadStrategy.AdLoadTiming loadTiming = AdLoadStrategy.AdLoadTiming.DEFAULT;
    protected AdLoadStrategy.AdLoadMode loadMode = AdLoadStrategy.AdLoadMode.SERIAL_SOFT;

    private AdFormat adFormat;
    private AdSize adSize;
    private Map<String, String> localExtras;
    private String subTabName;

    /**
     * Timing values come from cloud settings or the config and are copied into each item's JSON;
     * anchorTimeout bounds isAnchorWaiting.
     */
    private long delayTime = 0;
    private long waitTime = 0;
    private long anchorTimeout = 0;
    private long anchorWaitTime = 0;
    /**
     * Picks the comparator and whether sortItems renumbers levels; cold start also forces it on.
     */
    private boolean levelMode = false;
    /**
     * Nothing in this class clears it; once set, hasPendingLoad is false and isFinished is true.
     */
    private boolean forceStop;
    /**
     * Stays true unless, outside level mode, some configured item has a positive bid.
     */
    private boolean coldStart = true;
    /**
     * Null if no configured item is an anchor; with several anchors the last one wins.
     */
    protected AdInfo anchorItem;

    /**
     * Builds an empty queue with zero timings and bid ordering; items arrive only through addItem.
     */
    public AdLoadQueue(String posId, AdFormat adFormat) {
        this.posId = posId;
        this.adFormat = adFormat;
        this.requestId = UUID.randomUUID().toString();
    }

    /**
     * 根据配置创建队列
     */
    public AdLoadQueue(AdFormat adFormat, JSONObject config) {
        // The request id must exist before parseNetworkConfig runs, since every AdInfo is built
        // with it.
        requestId = UUID.randomUUID().toString();
        posId = config.optString("pos_id");
        this.adFormat = adFormat;
        // With the cloud layer on, per-format cloud values replace all four config timings;
        // otherwise missing keys default to 1000 ms delay, 0 ms wait, 3000 ms anchor timeout and
        // 1000 ms anchor wait.
        if (AdCloudSettings.isMabLayerEnabled()) {
            delayTime = AdCloudSettings.getMabDelayTime(adFormat);
            waitTime = AdCloudSettings.getMabWaitTime(adFormat);
            anchorTimeout = AdCloudSettings.getMabAnchorTimeout(adFormat);
            anchorWaitTime = AdCloudSettings.getMabAnchorWaitTime(adFormat);
        } else {
            delayTime = config.optLong("delay_time", 1000);
            waitTime = config.optLong("wait_time", 0);
            anchorTimeout = config.optLong("anchor_time_out", 3000);
            anchorWaitTime = config.optLong("anchor_wait_time", 1000);
        }
        subTabName = config.optString("sub_tab_name", "1000");
        String loadMode = config.optString("load_mode", "ecpm");
        // "level" in any letter case or the string "2" selects level mode; the default "ecpm"
        // selects bid mode.
        levelMode = loadMode.equalsIgnoreCase("level") || loadMode.equals("2");
        // Without a network_config array both lists stay empty.
        if (config.has("network_config")) {
            parseNetworkConfig(adFormat, config);
        }
    }

    /**
     * Two passes: the first builds items and detects cold start, the second assigns cold-start
     * levels, splits items between the lists and sorts. Any exception is swallowed; one thrown in
     * the first pass leaves both lists empty.
     */
    private void parseNetworkConfig(AdFormat adFormat, JSONObject config) {
        try {
            JSONArray jsonArray = config.getJSONArray("network_config");

            // 解析出的广告项
            List<AdInfo> items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemConfig = jsonArray.getJSONObject(i);
                // The queue's timing and mode are written into each item's JSON before the AdInfo
                // is built, so every item sees the same values.
                itemConfig.put("delay_time", delayTime);
                itemConfig.put("wait_time", waitTime);
                itemConfig.put("support_level", levelMode);
                itemConfig.put("anchor_wait_time", anchorWaitTime);
                AdInfo adInfo = new AdInfo(posId, requestId, itemConfig);
                if (!levelMode && adInfo.getBid() > 0) {
                    coldStart = false;
                }
                adInfo.setAdFormat(adFormat);
                if (adInfo.isAnchorItem()) {
                    anchorItem = adInfo;
                }
                items.add(adInfo);
            }
            // With no positive bid known, ordering falls back to levels.
            if (coldStart) {
                levelMode = true;
            }

            for (int i = 0; i < items.size(); i++) {
                AdInfo adInfo = items.get(i);
                if (coldStart) {
                    adInfo.setColdStart(true);
                    // An item without a level takes its config position as its level, e.g. the
                    // third item with level -1 gets level 2.
                    if (adInfo.getLevel() < 0) {
                        adInfo.setLevel(i);
                    }
                }
                // Anchor and header-bidding items wait in pending only when the config has more
                // than one entry; a lone entry goes straight to sorted.
                if (jsonArray.length() > 1 && (adInfo.isAnchorItem() || adInfo.isHeaderBidding())) {
                    pendingItems.add(adInfo);
                } else {
                    sortedItems.add(adInfo);
                }
            }
            sortItems();
        } catch (Exception ignored) {
        }
    }

    /**
     * 记录加载开始时间、token
     */
    private void notifyStartLoad() {
        // Guards the once-only start: the token and start time are never replaced.
        if (loadStartTime > 0) {
            return;
        }
        placementToken = UUID.randomUUID().toString();
        loadStartTime = System.currentTimeMillis();
        for (AdInfo item : pendingItems) {
            item.onPlacementStartLoad(placementToken);
        }
        for (AdInfo item : sortedItems) {
            item.onPlacementStartLoad(placementToken);
        }
    }

    /**
     * 记录请求完成时间，并通知各广告项加载结束
     */
    private void notifyEndLoad() {
        // Runs once: finishTime doubles as the done flag and is stamped only after every item has
        // been told the current timing and mode names.
        if (finishTime > 0) {
            return;
        }
        synchronized (pendingItems) {
            for (AdInfo item : pendingItems) {
                item.onPlacementStartEnd(loadTiming.getName(), loadMode.getName());
            }
        }
        synchronized (sortedItems) {
            for (AdInfo item : sortedItems) {
                item.onPlacementStartEnd(loadTiming.getName(), loadMode.getName());
            }
        }
        finishTime = System.currentTimeMillis();
    }

    /**
     * 排序所有item
     */
    private void sortItems() {
        // Sorts, then renumbers non-negative levels to consecutive ranks from 0 and writes each
        // item's position as its index. In level mode, levels 3, 3, 7 become 0, 0, 1 with indices
        // 0, 1, 2.
        synchronized (sortedItems) {
            if (sortedItems.size() < 1) {
                return;
            }
            Collections.sort(sortedItems, levelMode ? levelComparator : bidComparator);
            // currentLevel starts at the first item's level so the first group keeps rank 0; in
            // bid mode it stays -1 and only indices are written.
            int currentLevel = -1;
            int startLevel = 0;
            if (levelMode) {
                currentLevel = sortedItems.get(0).getLevel();
            }

            for (int i = 0; i < sortedItems.size(); i++) {
                AdInfo item = sortedItems.get(i);
                if (levelMode && item.getLevel() > -1) {
                    if (item.getLevel() > currentLevel) {
                        // level 升高时序号加一，相同 level 共用同一序号
                        currentLevel = item.getLevel();
                        startLevel++;
                    }
                    item.setLevel(startLevel);
                }
                item.setIndex(i);
            }
        }
    }

    /**
     * Returns negative when lhs should come first. The order is descending bid, except when
     * exactly one side is an anchor. If neither side has succeeded and the anchor's bid is 0, the
     * anchor goes last. If either side has succeeded and the bids are equal, the anchor goes
     * first. An anchor lhs with bid 0 against a normal rhs with bid 5, neither succeeded, gives 1,
     * placing the anchor after.
     */
    private static int compareItems(AdInfo lhs, AdInfo rhs) {
        // Process anchor weight
        int isAnyAnchor = (lhs.isAnchorItem() || rhs.isAnchorItem()) ? 1 : 0;
        int isBothAnchor = (lhs.isAnchorItem() && rhs.isAnchorItem()) ? 1 : 0;
        int isAnySuccessful = (lhs.hasSucceed() || rhs.hasSucceed()) ? 1 : 0;
        int isAnyZeroPriceAnchor = ((lhs.isAnchorItem() && lhs.getBid() == 0) || (rhs.isAnchorItem() && rhs.getBid() == 0)) ? 1 : 0;
        // exactly one side is an anchor item
        if (isAnyAnchor != 0 && isBothAnchor == 0) {
            // none successful: a zero-bid anchor goes last; with a success and equal bids the anchor goes first
            if (isAnySuccessful == 0) {
                if (isAnyZeroPriceAnchor != 0) {
                    return (rhs.isAnchorItem() ? 0 : 1) - (lhs.isAnchorItem() ? 0 : 1);
                }
            } else if (lhs.getBid() == rhs.getBid()) {
                return (lhs.isAnchorItem() ? 0 : 1) - (rhs.isAnchorItem() ? 0 : 1);
            }
        }
        // Reduced to -1, 0 or 1: lhs bid 3 and rhs bid 8 give a difference of 5, hence 1, so the
        // higher bid sorts first.
        long result = (rhs.getBid() - lhs.getBid());
        return result < 0 ? -1 : result == 0 ? 0 : 1;
    }

    /**
     * On a spot id match, an idle item first takes the queue's start time, then any matched item
     * gets status 2 with the flag set; no match changes nothing.
     */
    private boolean matchSpot(AdInfo item, String spotId) {
        if (TextUtils.equals(spotId, item.getSpotId())) {
            if (item.isIdle()) {
                item.setLoadStartTime(loadStartTime);
            }
            item.updateLoadStatus(2, true);
            return true;
        }
        return false;
    }

    /**
     * Appends without sorting; null is ignored.
     */
    public void addItem(AdInfo adInfo) {
        if (adInfo != null) {
            synchronized (sortedItems) {
                sortedItems.add(adInfo);
            }
        }
    }

    /**
     * Allows two minutes per item in either list, e.g. 3 items give 360000 ms.
     */
    public long getTotalWaitTime() {
        return (pendingItems.size() + sortedItems.size()) * 120000;
    }

    /**
     * An unfinished header-bidding item that is not an anchor and has no HB success is marked
     * status 5 before moving. Every pending item moves, and the merged list is re-sorted.
     */
    public void moveAllToSorted() {
        synchronized (sortedItems) {
            synchronized (pendingItems) {
                Iterator<AdInfo> iterator = pendingItems.iterator();
                while (iterator.hasNext()) {
                    AdInfo item = iterator.next();
                    if (!item.isAnchorItem() && item.isHeaderBidding() && !item.hasHBSucceed()) {
                        item.updateLoadStatus(5);
                    }
                    sortedItems.add(item);
                    iterator.remove();
                }
            }
            sortItems();
        }
    }

    /**
     * Matches header-bidding results to pending items by placement id, using each result at most
     * once. Matched items receive their result and move to sorted, which is then re-sorted;
     * header-bidding items with no result stay pending.
     */
    public void bindHbResults(List<san.z.HBResult> hbDataList) {
        if (hbDataList == null || hbDataList.size() == 0) {
            return;
        }
        if (pendingItems.size() == 0) {
            return;
        }
        List<AdInfo> validItems = new ArrayList<>();
        synchronized (pendingItems) {
            Iterator<AdInfo> iterator = pendingItems.iterator();
            // Works on a copy, so removing used results leaves the caller's list unchanged.
            List<san.z.HBResult> hbResults = new ArrayList<>(hbDataList);
            Iterator<san.z.HBResult> iteratorResult;
            while (iterator.hasNext()) {
                AdInfo item = iterator.next();
                if (!item.isHeaderBidding()) {
                    iterator.remove();
                    continue;
                }
                iteratorResult = hbResults.iterator();
                while (iteratorResult.hasNext()) {
                    san.z.HBResult data = iteratorResult.next();
                    if (TextUtils.equals(data.getPlacementId(), item.getPlacementId())) {
                        item.setHBResultData(data);
                        validItems.add(item);
                        iteratorResult.remove();
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        if (validItems.size() > 0) {
            synchronized (sortedItems) {
                sortedItems.addAll(validItems);
                sortItems();
            }
        }
    }

    @NonNull
    public List<AdInfo> findNextItems(boolean isPendingDone) {
        // 以最近一次返回时间和加载开始时间中较晚者为基准
        long beginTime = Math.max(lastReturnTime, loadStartTime);
        // lastReturnTime is 0 until the first return, so before that the base time is the load
        // start time.
        List<AdInfo> toRequest;
        synchronized (sortedItems) {
            toRequest = ItemSelector.select(sortedItems, loadMode, beginTime, isPendingDone);
        }
        if (san.cl.SanLog.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(posId).append("#").append(requestId).append("#findNextItems").append("@").append(loadMode)
                    .append(" on ")
                    .append(System.currentTimeMillis() - beginTime).append("\n");
            for (AdInfo i : toRequest) {
                sb.append("    ").append(i).append("\n");
            }
            san.cl.SanLog.debug("LoaderManager.PS", sb.toString());
        }
        return toRequest;
    }

    /**
     * Empties pending, appends its items unsorted to the end of sorted, and gives status 4 to
     * running items in pending and then to any item in sorted that is still running.
     */
    public void cancelRunningItems() {
        List<AdInfo> running = new ArrayList<>();
        synchronized (pendingItems) {
            for (AdInfo i : pendingItems) {
                if (i.isRunning()) {
                    i.updateLoadStatus(4);
                }
            }
            running.addAll(pendingItems);
            pendingItems.clear();
        }
        synchronized (sortedItems) {
            if (!running.isEmpty()) {
                sortedItems.addAll(running);
            }
            for (AdInfo i : sortedItems) {
                if (i.isRunning()) {
                    i.updateLoadStatus(4);
                }
            }
        }
    }

    /**
     * Sorted items keep their sort indices; pending items are numbered on after them, e.g. with 4
     * sorted items the first pending item gets index 4. An exception stops adding entries and
     * returns what was collected.
     */
    public String getStatsJson() {
        JSONArray statsArray = new JSONArray();
        try {
            for (AdInfo item : sortedItems) {
                statsArray.put(item.getStatsInfo());
            }
            int index = sortedItems.size();
            for (AdInfo item : pendingItems) {
                item.setIndex(index++);
                statsArray.put(item.getStatsInfo());
            }
        } catch (Exception ignored) {
        }
        return statsArray.toString();
    }

    /**
     * Cancelling first also folds pending into sorted. The first item whose spot id matches then
     * moves to position 0 without re-sorting, and no match leaves the order unchanged.
     */
    public void moveSpotToFront(String spotId) {
        cancelRunningItems();
        Iterator<AdInfo> iterator = sortedItems.iterator();
        AdInfo target = null;
        synchronized (sortedItems) {
            while (iterator.hasNext()) {
                AdInfo item = iterator.next();
                if (matchSpot(item, spotId)) {
                    target = item;
                    iterator.remove();
                    break;
                }
            }

            if (target != null) {
                sortedItems.add(0, target);
            }
        }
    }

    /**
     * Outside a force stop, true while any item in either list is neither idle nor finished.
     */
    public boolean hasPendingLoad() {
        return !forceStop && !(isPendingDone() && isSortedDone());
    }

    public void setForceStop() {
        this.forceStop = true;
    }

    /**
     * An empty list counts as done, and null entries are skipped; isSortedDone applies the same
     * rule to the sorted list.
     */
    public boolean isPendingDone() {
        synchronized (pendingItems) {
            for (AdInfo item : pendingItems) {
                if (item != null && !(item.isIdle() || item.hasFinished())) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isSortedDone() {
        synchronized (sortedItems) {
            for (AdInfo item : sortedItems) {
                if (item != null && !(item.isIdle() || item.hasFinished())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * States 2 and 3 are the ones isFinished treats as finished, so only they signal the end.
     */
    public void setLoadState(int state) {
        if (loadState != state && (state == 2 || state == 3)) {
            // 这里会多次更新状态切换，因此只处理非重复情况
            notifyEndLoad();
        }
        this.loadState = state;
    }

    public boolean isEmpty() {
        return sortedItems.isEmpty() && pendingItems.isEmpty();
    }

    public String getPosId() {
        return posId;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<AdInfo> getSortedItems() {
        return sortedItems;
    }

    public List<AdInfo> getPendingItems() {
        return pendingItems;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String describe() {
        // Format name, followed by the size's string form when a size is set.
        return adFormat.getName() + (adSize != null ? adSize : "");
    }

    public Map<String, String> getLocalExtras() {
        return localExtras;
    }

    public void setLocalExtras(Map<String, String> localExtras) {
        this.localExtras = localExtras;
    }

    public AdLoadStrategy.AdLoadTiming getLoadTiming() {
        return loadTiming;
    }

    public boolean isFinished() {
        //loadState 只读取一次
        int state;
        return forceStop || (state = loadState) == 2 || state == 3;
    }

    public void setLoadTiming(AdLoadStrategy.AdLoadTiming loadTiming) {
        // Start is signalled when timing changes to one whose int value is at least START_LOAD's;
        // notifyStartLoad ignores repeats.
        if (this.loadTiming != loadTiming && loadTiming.getIntValue() >= AdLoadStrategy.AdLoadTiming.START_LOAD.getIntValue()) {
            notifyStartLoad();
        }
        this.loadTiming = loadTiming;
    }

    public AdLoadStrategy.AdLoadMode getLoadMode() {
        return loadMode;
    }

    public AdLoadStrategy.AdItemSortMode getSortMode() {
        return levelMode ? AdLoadStrategy.AdItemSortMode.LEVEL : AdLoadStrategy.AdItemSortMode.ECPM;
    }

    public String getPlacementToken() {
        return placementToken;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getLastReturnTime() {
        return lastReturnTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getSubTabName() {
        return subTabName;
    }

    /**
     * True when the pos id is non-empty and either list has an item, whatever the items' states.
     */
    public boolean isRunning() {
        return !TextUtils.isEmpty(posId) && (sortedItems.size() + pendingItems.size() > 0);
    }

    /**
     * Only the first return is kept; later calls leave it unchanged.
     */
    public void recordLastReturnTime() {
        if (lastReturnTime == 0) {
            lastReturnTime = System.currentTimeMillis();
        }
    }

    /**
     * True for anchorTimeout ms after the first return while the anchor is unfinished: with 3000
     * ms and a return 1000 ms ago, it stays true for up to 2000 ms more.
     */
    public boolean isAnchorWaiting() {
        return anchorItem != null && lastReturnTime > 0 && System.currentTimeMillis() - lastReturnTime < anchorTimeout && !anchorItem.hasFinished();
    }

    public long getAnchorTimeout() {
        return anchorTimeout;
    }

    public AdInfo getAnchorItem() {
        return anchorItem;
    }

    public long getDelayTime() {
        return delayTime;
    }
}
