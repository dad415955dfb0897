/*
 * Reads self-check events from SelfCheckEventLog, turns them into typed events, keeps only
 * RequestEvent instances, groups them and writes the groups to a private app file. report deletes
 * the file and then appends four sections built by getGroups with "et", "pid", "rid" and "sid";
 * reset clears both the event log and the file. Each write opens the file in append mode, so the
 * delete at the start of report is what stops older sections from piling up. reportStats works on
 * its own, sending a stats map through SdkStats.
 */
package san.ah;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.core.InitProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import san.ap.EventRecord;
import san.ap.EventGroup;
import san.ap.RequestEvent;
import san.ap.SelfCheckEvent;
import san.ap.SelfCheckEventLog;
import san.bt.AppContextHolder;
import san.ct.SdkStats;

/**
 * 自检功能
 */
public class SelfChecker {
    /**
     * One name shared by writeFile, which appends to this file in the app's files directory, and
     * deleteFile, which removes it.
     */
    private static final String FILE_NAME = "self_checker";
    /**
     * Serves twice: as the name filter passed to queryEvents, and, through ORDER, as the tie-break
     * rank in compareNames (StartLoad before RequestHandle_S before RequestHandle).
     */
    private static final String[] ORDER_NAMES = new String[]{"AD_StartLoad",
            "AD_RequestHandle_S", "AD_RequestHandle"};
    private static final List<String> ORDER = Arrays.asList(ORDER_NAMES);

    /**
     * 设置是否启用
     * @param enabled 是否启用
     */
    public static void setDebugEnabled(boolean enabled) {
        SelfCheckEventLog.setEnabled(enabled);
    }

    /**
     * 重置SELF_CHECK
     * @param context 上下文
     */
    public static void reset(Context context) {
        // The clear and delete are handed to TaskHelper as a Task and are not run inline.
        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() {
                SelfCheckEventLog.getInstance().clear();
                deleteFile(context);
            }
        });
    }

    /**
     * 将SELF_CHECK分组写入本地文件
     * @param context 上下文
     */
    public static void report(Context context) {
        Task task = new Task() {
            @Override
            public void execute() {
                // Must come first: writeFile appends, so without this the new sections would
                // follow those of earlier reports.
                deleteFile(context);
                List<EventGroup> groups = getGroups("et");
                writeSection(context, "et", groups);
                groups = getGroups("pid");
                writeSection(context, "pid", groups);
                groups = getGroups("rid");
                writeSection(context, "rid", groups);
                groups = getGroups("sid");
                writeSection(context, "sid", groups);
            }
        };
        // On the main looper the file work is handed to TaskHelper; on any other thread task.run()
        // is called directly, so the file is written before report returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskHelper.getInstance().run(task);
        } else {
            task.run();
        }
    }

    /**
     * A null or empty groupBy becomes "et", and any value other than sid, pid or rid (any case)
     * puts every event into one group named groupBy + "_def". The result is never null.
     */
    @NonNull
    public static List<EventGroup> getGroups(String groupBy) {
        if (TextUtils.isEmpty(groupBy)) {
            groupBy = "et";
        }
        List<EventGroup> log = new ArrayList<>();
        List<SelfCheckEvent> etBeans = loadRequests();
        if (etBeans == null || etBeans.isEmpty()) {
            return log;
        }
        Iterator<SelfCheckEvent> it = etBeans.iterator();
        while (it.hasNext()) {
            SelfCheckEvent etBean = it.next();
            // The casts further down need RequestEvent, so anything else is dropped here; removing
            // through the iterator avoids ConcurrentModificationException.
            if (!(etBean instanceof RequestEvent)) {
                it.remove();
            }
        }
        if (etBeans.isEmpty()) {
            return log;
        }
        // Sorts ascending by getErrorMessage_3, with ties ranked by compareNames on AdError_3. The
        // long difference is reduced to its sign, because casting it to int could truncate it and
        // flip the sign.
        Collections.sort(etBeans, new Comparator<SelfCheckEvent>() {
            @Override
            public int compare(SelfCheckEvent o1, SelfCheckEvent o2) {
                long ret = ((RequestEvent)o1).getErrorMessage_3 -
                        ((RequestEvent)o2).getErrorMessage_3;
                if (ret == 0) {
                    return compareNames(((RequestEvent)o1).AdError_3,
                            ((RequestEvent)o2).AdError_3);
                }
                return ret > 0? 1: -1;
            }
        });
        final boolean groupBySid = "sid".equalsIgnoreCase(groupBy);
        final boolean groupByPid = "pid".equalsIgnoreCase(groupBy);
        final boolean groupByRid = "rid".equalsIgnoreCase(groupBy);
        final boolean noGroup = !(groupBySid || groupByPid || groupByRid);

        Map<String, EventGroup> maps = new HashMap<>();
        for(SelfCheckEvent etBean : etBeans) {
            // With pid the key is placementId, with rid it is AdError$ErrorCode, and otherwise it
            // is sessionId; a null key is allowed in the HashMap and gives a group named, for
            // example, "pid_null".
            String key = "def";
            if (!noGroup) {
                if (groupByPid) {
                    key = ((RequestEvent)etBean).placementId;
                } else if (groupByRid) {
                    key = ((RequestEvent)etBean).AdError$ErrorCode;
                } else {
                    key = ((RequestEvent)etBean).sessionId;
                }
            }
            EventGroup bean = maps.get(key);
            if (bean == null) {
                bean = new EventGroup(groupBy + "_" + key);
                maps.put(key, bean);
            }
            bean.addEvent((RequestEvent)etBean);
        }

        // HashMap iteration order is arbitrary, so the groups are sorted again by their startTime
        // field afterwards.
        log.addAll(maps.values());
        // Collections.sort is stable, so groups with equal startTime stay in HashMap iteration
        // order.
        Collections.sort(log, new Comparator<EventGroup>() {
            @Override
            public int compare(EventGroup o1, EventGroup o2) {
                long ret = o1.startTime - o2.startTime;
                if (ret == 0) {
                    return 0;
                } else {
                    return ret > 0? 1: -1;
                }
            }
        });

        if (maps.size() == 0) {
            return new ArrayList<>();
        }
        return log;
    }

    /**
     * 上报统计数据
     * @param statsBean 统计数据
     */
    public static void reportStats(san.u.AdLoadQueue statsBean) {
        // A null argument sends nothing at all.
        if (null == statsBean) {
            return;
        }
        // LinkedHashMap keeps the keys in insertion order, even though the variable is declared as
        // HashMap.
        HashMap<String, String> content = new LinkedHashMap<>();
        // Any exception thrown here (for example from a null getSortMode()) is only logged; the
        // keys put before it stay in the map and are still sent.
        try {
            content.put("sdk_version", san.bt.HostAppInfo.getSdkVersionName());
            content.put("is_from_gp", InitProxy.getFromGooglePlay());

            long now = System.currentTimeMillis();
            content.put("st", String.valueOf(now));
            // st is the current time, while et and duration are always "-1" and "0".
            content.put("et", "-1");
            content.put("duration", "0");

            content.put("pid", statsBean.getPosId());
            content.put("sid", statsBean.getPlacementToken());
            content.put("rid", statsBean.getRequestId());

            content.put("load_strategy", statsBean.getSortMode().getName());
            content.put("rld", statsBean.getLoadTiming().getName());
            content.put("load_mode", statsBean.getLoadMode().getName());

            // Milliseconds since InitProxy's init start: with now 10500 and init start 10000, ast
            // is "500".
            content.put("ast", String.valueOf(now - InitProxy.getInitStartTime()));
            content.put("lfo", statsBean.getStatsJson());
            content.put("ad_type", statsBean.describe());
            content.put("sub_tab_name", statsBean.getSubTabName());
        } catch (Exception e) {
            san.cl.SanLog.warn("SANAutomator", "AD_RequestHandle_S error : " + e.getMessage());
        }
        // Sent whether or not the try block finished.
        SdkStats.onEvent(AppContextHolder.getAppContext(), "AD_RequestHandle_S", "test", content);
    }

    @Nullable
    private static List<SelfCheckEvent> loadRequests() {
        // A record list of size zero returns null, and getGroups treats null as having no events.
        List<EventRecord> etInfos = SelfCheckEventLog.getInstance().queryEvents(
                "1000", ORDER_NAMES);
        if (etInfos.size() == 0) {
            return null;
        }
        List<SelfCheckEvent> etBeans = new ArrayList<>(etInfos.size());
        for(EventRecord etInfo : etInfos) {
            // Records whose names the factory does not map come back null and are skipped.
            SelfCheckEvent etBean = RequestWrapperFactory.create(etInfo);
            if (etBean != null) {
                etBeans.add(etBean);
            }
        }
        // Sorts by toString_3 ascending; because the later sort in getGroups is stable, this order
        // survives among events tied there.
        Collections.sort(etBeans, new Comparator<SelfCheckEvent>() {
            @Override
            public int compare(SelfCheckEvent o1, SelfCheckEvent o2) {
                long ret = o1.toString_3 - o2.toString_3;
                if (ret == 0) {
                    return 0;
                } else {
                    return ret > 0? 1: -1;
                }
            }
        });
        return etBeans;
    }


    /**
     * A null list writes nothing, and an empty one writes "title\n[]\n". The builder capacity is
     * 16 when the list is empty and 256 per group otherwise, so three groups give 768. Each
     * group's toString is concatenated between the brackets.
     */
    private static void writeSection(Context context, String title, List<EventGroup> log) {
        if (log == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(
                log.isEmpty() ? 1 << 4: log.size() << 8);
        sb.append(title).append("\n[");
        for(EventGroup obj : log) {
            sb.append(obj);
        }
        sb.append("]\n");
        writeFile(context, sb.toString());
    }

    /**
     * Returns a rank difference only when both names appear in ORDER: AD_StartLoad against
     * AD_RequestHandle gives 0 - 2 = -2. If either name is unknown the result is 0, so the two
     * count as equal.
     */
    private static int compareNames(String v1, String v2) {
        int ret = 0;
        if (ORDER.contains(v1) && ORDER.contains(v2)) {
            ret = ORDER.indexOf(v1) - ORDER.indexOf(v2);
        }
        return ret;
    }


    /**
     * Appends msg followed by "\r\n", so every section ends in a blank line pair; any exception is
     * swallowed, which drops that section without notice.
     */
    private static void writeFile(Context context, String msg) {
        try(FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_APPEND)) {
            fos.write(msg.getBytes());
            fos.write("\r\n".getBytes());
        } catch (Exception e) {

        }
    }

    /**
     * A missing file makes delete return false without throwing, and other errors are ignored, so
     * callers go on either way.
     */
    private static void deleteFile(Context context) {
        try{
            File file = new File(context.getFilesDir(), FILE_NAME);
            file.delete();
        } catch(Exception e) {}
    }
}
