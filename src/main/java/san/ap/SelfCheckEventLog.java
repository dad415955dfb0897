package san.ap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import san.bt.AppContextHolder;

/**
 * Event log of the self check: while enabled, stats events are kept in a small database so the
 * debug receiver can write them out.
 */
public class SelfCheckEventLog {
    private static final String TABLE = "events";
    /**
     * Off by default. It is volatile so that a change from one thread is seen at once by threads
     * calling record().
     */
    private static volatile boolean enabled = false;
    /**
     * Volatile for the double-checked locking in getInstance, so a thread never sees an instance
     * that is only partly built.
     */
    private static volatile SelfCheckEventLog instance;

    private final SQLiteOpenHelper helper;

    private SelfCheckEventLog(Context context) {
        // Schema version 1. The file is opened and created only on the first getWritableDatabase
        // or getReadableDatabase call.
        helper = new SQLiteOpenHelper(context, "self_check.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " name TEXT, time INTEGER, content TEXT)");
            }

            // Runs only when the version passed above is raised; at 1 it is never called.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Turns recording on or off; events already recorded stay until cleared.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static SelfCheckEventLog getInstance() {
        if (instance == null) {
            synchronized (SelfCheckEventLog.class) {
                if (instance == null) {
                    // The log stays bound to the context that AppContextHolder gives on first use.
                    instance = new SelfCheckEventLog(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Records an event with the current time; does nothing while recording is off.
     */
    public void record(String name, Map<String, String> content) {
        if (!enabled) {
            return;
        }
        // Any failure is only logged: the event is dropped and the caller is not told.
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);
            // The stored time is the insert time, not anything in the content; queries sort on it.
            values.put("time", System.currentTimeMillis());
            // The map is stored as one JSON object; RequestEvent reads st, pid, rid and sid back
            // from it.
            values.put("content", new JSONObject(content).toString());
            helper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            san.cl.SanLog.warn("SelfChecker", "record error : " + e.getMessage());
        }
    }

    /**
     * Deletes every recorded event.
     */
    public void clear() {
        try {
            helper.getWritableDatabase().delete(TABLE, null, null);
        } catch (Exception e) {
            san.cl.SanLog.warn("SelfChecker", "clear error : " + e.getMessage());
        }
    }

    /**
     * @param limit at most this many of the latest events are returned
     * @param names the event names to return
     * @return the matching events, latest first; empty when there are none or the read fails
     */
    public List<EventRecord> queryEvents(String limit, String[] names) {
        List<EventRecord> events = new ArrayList<>();
        // No names returns nothing, which also avoids building "name IN ()", which is invalid SQL.
        if (names == null || names.length == 0) {
            return events;
        }
        StringBuilder selection = new StringBuilder("name IN (");
        // One placeholder per name, e.g. three names give "name IN (?,?,?)"; the names are bound
        // as arguments, not pasted into the SQL.
        for (int i = 0; i < names.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        // _id breaks ties between events recorded in the same millisecond, so the newer insert
        // comes first. limit is SQLite's LIMIT text, and null means no limit.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"name", "time", "content"}, selection.toString(), names,
                null, null, "time DESC, _id DESC", limit)) {
            while (cursor.moveToNext()) {
                events.add(new EventRecord(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
            }
        } catch (Exception e) {
            // A failure partway through still returns the rows read before it.
            san.cl.SanLog.warn("SelfChecker", "query error : " + e.getMessage());
        }
        return events;
    }
}
