package san.ck;

import android.content.Context;

import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;

/**
 * Reports an exception that the SDK caught and got past.
 */
public class ExceptionStats {

    /**
     * String.valueOf turns a null throwable into "null"; otherwise it records the throwable's
     * toString, class name plus message.
     */
    public static void statsException(Context context, Throwable e) {
        HashMap<String, String> info = new HashMap<>();
        info.put("error", String.valueOf(e));
        AdStatsHelper.onEvent(context, "AD_Exception", info);
    }
}
