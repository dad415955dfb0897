package san.bv;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import san.bq.AdError;
import san.bt.getLoadStatus;
import san.bt.getRemainedDelayTime;

/**
 * The reservation store: the reserved apps by package name, kept in the "san_reserve" preferences.
 */
public class toString {
    private static final String KEY_RESERVED = "reserved_apps";
    private static volatile toString instance;

    public static toString getErrorCode() {
        if (instance == null) {
            synchronized (toString.class) {
                if (instance == null) {
                    instance = new toString();
                }
            }
        }
        return instance;
    }

    private static getLoadStatus store(Context context) {
        return new getLoadStatus(context, "san_reserve");
    }

    private JSONObject read(Context context) {
        try {
            return new JSONObject(store(context).getErrorMessage(KEY_RESERVED, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public synchronized void toString(AdError reservation) throws JSONException {
        Context context = getRemainedDelayTime.getErrorCode();
        JSONObject all = read(context);
        all.put(reservation.values_3, reservation.toJSON());
        store(context).setErrorMessage(KEY_RESERVED, all.toString());
    }

    public synchronized void remove(String packageName) {
        Context context = getRemainedDelayTime.getErrorCode();
        JSONObject all = read(context);
        all.remove(packageName);
        store(context).setErrorMessage(KEY_RESERVED, all.toString());
    }

    public synchronized List<AdError> list(Context context) {
        List<AdError> result = new ArrayList<>();
        JSONObject all = read(context);
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            JSONObject item = all.optJSONObject(it.next());
            if (item != null) {
                result.add(new AdError(item));
            }
        }
        return result;
    }

    /**
     * Whether any app is reserved.
     */
    public boolean getErrorMessage(Context context) {
        return !list(context).isEmpty();
    }
}
