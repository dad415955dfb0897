package san.co;

import android.content.Context;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

/**
 * 广告事件上报
 */
public final class AdEventReporter {

    /**
     * 捕获的异常，当前不做处理
     *
     * @param context 上下文
     * @param e       异常
     */
    public static void onException(Context context, Exception e) {
    }

    /**
     * 事件上报
     *
     * @param context 上下文
     * @param event   事件名
     * @param params  参数
     */
    public static void onEvent(Context context, String event, HashMap<String, String> params) {
        // Passes the event straight to AdStatsHelper, with nothing logged here.
        AdStatsHelper.onEvent(context, event, params);
    }
}
