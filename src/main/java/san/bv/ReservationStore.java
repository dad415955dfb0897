package san.bv;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import san.bq.Reservation;
import san.bt.PreferenceStore;
import san.bt.AppContextHolder;

/**
 * The reservation store: the reserved apps by package name, kept in the "san_reserve" preferences.
 */
public class ReservationStore {
    /**
     * Under this key a single JSON object maps each package name to its reservation JSON.
     */
    private static final String KEY_RESERVED = "reserved_apps";
    /**
     * volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile ReservationStore instance;

    public static ReservationStore getInstance() {
        if (instance == null) {
            synchronized (ReservationStore.class) {
                if (instance == null) {
                    instance = new ReservationStore();
                }
            }
        }
        return instance;
    }

    private static PreferenceStore store(Context context) {
        // A new wrapper is made on each call; all state lives in the preferences file.
        return new PreferenceStore(context, "san_reserve");
    }

    private JSONObject read(Context context) {
        try {
            // A missing key reads as "{}". Corrupt JSON reads as empty, so the next save or remove
            // overwrites it.
            return new JSONObject(store(context).getString(KEY_RESERVED, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * synchronized, so that the read-modify-write of save and remove cannot lose each other's
     * changes.
     */
    public synchronized void save(Reservation reservation) throws JSONException {
        Context context = AppContextHolder.getAppContext();
        JSONObject all = read(context);
        // A reservation saved under the same values_3 replaces the earlier one.
        all.put(reservation.values_3, reservation.toJSON());
        store(context).setErrorMessage(KEY_RESERVED, all.toString());
    }

    public synchronized void remove(String packageName) {
        Context context = AppContextHolder.getAppContext();
        JSONObject all = read(context);
        all.remove(packageName);
        store(context).setErrorMessage(KEY_RESERVED, all.toString());
    }

    public synchronized List<Reservation> list(Context context) {
        List<Reservation> result = new ArrayList<>();
        JSONObject all = read(context);
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            JSONObject item = all.optJSONObject(it.next());
            // Entries whose value is not an object are skipped.
            if (item != null) {
                result.add(new Reservation(item));
            }
        }
        return result;
    }

    /**
     * Whether any app is reserved.
     */
    public boolean hasReservations(Context context) {
        // This builds the full list just to test whether it is empty.
        return !list(context).isEmpty();
    }
}
