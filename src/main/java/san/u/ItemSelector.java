/*
 * Chooses which sorted ad items to request next. Strict serial mode offers only the head item, and
 * only when it is idle or finished. Every other mode walks the list in order and takes idle items
 * whose start interval has passed since the base time, stopping at the first item that must still
 * wait.
 */
package san.u;

import androidx.annotation.NonNull;

import com.brivatix.ads.AdInfo;
import com.brivatix.ads.core.AdLoadStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告请求源选择策略
 */
public class ItemSelector {
    /**
     * Only SERIAL_STRICT takes the head-only path.
     */
    @NonNull
    public static List<AdInfo> select(List<AdInfo> sortedItems, AdLoadStrategy.AdLoadMode mode, long baseTime, boolean isPendingDone) {
        if (mode == AdLoadStrategy.AdLoadMode.SERIAL_STRICT) {
            return selectFirst(sortedItems);
        }
        return selectByTime(sortedItems, baseTime, isPendingDone);
    }

    /**
     * 挑选需要请求的序列中第一项
     */
    @NonNull
    private static List<AdInfo> selectFirst(List<AdInfo> sortedItems) {
        List<AdInfo> result = new ArrayList<>();
        Iterator<AdInfo> iterator = sortedItems.iterator();
        //只检查第一项
        while (iterator.hasNext()) {
            AdInfo item = iterator.next();
            // A running head item yields an empty list, so nothing new starts until it ends.
            if (item.isIdle() || item.hasFinished()) {
                result.add(item);
            }
            break;
        }
        return result;
    }

    /**
     * 根据时间间隔来选取 AdInfo
     */
    @NonNull
    private static List<AdInfo> selectByTime(List<AdInfo> sortedItems, long baseTime, boolean isPendingDone) {
        List<AdInfo> result = new ArrayList<>();
        boolean hasRunning = false;
        // Integer max value marks that no item was taken through the first-item branch.
        long previousItemInterval = 0x7FFFFFFF;
        for (AdInfo item : sortedItems) {
            //有返回成功的广告位
            if (item.hasSucceed()) {
                // An item that has succeeded ends the walk and is returned alone only if nothing
                // was picked before it.
                if (result.size() == 0) {
                    result.add(item);
                }
                break;
            }
            if (item.isRunning()) {
                // Once a running item is seen, the first-item shortcut no longer applies.
                hasRunning = true;
            }
            //已经开启加载
            if (!item.isIdle()) {
                continue;
            }
            long interval = item.getMinIntervalToStart();
            //首个可加载项不受间隔限制
            if (isPendingDone && !hasRunning && result.isEmpty()) {
                if (previousItemInterval != 0x7FFFFFFF) {
                    interval = previousItemInterval;
                }
                result.add(item);
                // Later items whose interval is no larger than this one are taken at once; with a
                // first interval of 500, the next item at 300 is taken, while one at 800 waits
                // until base time plus 800.
                previousItemInterval = interval;
            } else if (System.currentTimeMillis() > baseTime + interval
                    || (previousItemInterval != 0x7FFFFFFF && interval <= previousItemInterval)) {
                result.add(item);
            } else {
                //未到可加载时间,直接中断
                break;
            }
        }
        return result;
    }
}
