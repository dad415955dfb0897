package san.ao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.json.JSONObject;

import san.bt.AppContextHolder;

/**
 * An ad record: an ad whose click named an app (the package of its "product_info"), kept in the
 * adinfo table (san.bu.AdDbTables) so that an install of that app can be credited to the ad.
 */
public class AdRecord {
    /**
     * Created lazily by store() and shared by every record.
     */
    private static Store store;

    /** Install states of a record. */
    public enum InstallState {
        NONE(0), AZ_SUCCESS(1), ACTIVE(2);

        private final int value;

        InstallState(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /** Id of the ad. */
    public String adId;
    /** Install state, an InstallState value. */
    public int installStatus;
    /** The app had been removed before this install. */
    public boolean reinstall;
    /** The install is being credited to the ad. */
    public boolean installReported;
    public String pkg;
    public String placementId;
    public long clickTime;
    public long installTime;
    private String extra;

    /**
     * A field of the ad's JSON; "" when the ad lacks it.
     */
    public String getExtra(String key) {
        try {
            // Parsed on every call; a null or malformed extra falls into the catch and gives "".
            return new JSONObject(extra).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps the clicked ad as the record of the app it names; an ad naming no app is not kept.
     */
    public static void recordClick(san.cr.MadsAd ad) {
        // Records are looked up by package, so an ad without product info or package name has
        // nothing to be found by.
        if (ad.getProductInfo() == null || TextUtils.isEmpty(ad.getProductInfo().getPackageName())) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put("id", ad.getAdId());
        row.put("pkg", ad.getProductInfo().getPackageName());
        row.put("click_status", 1);
        row.put("install_status", InstallState.NONE.toInt());
        row.put("click_ts", System.currentTimeMillis());
        row.put("placement_id", ad.getPlacementId());
        row.put("creative_id", ad.getCreativeId());
        row.put("extra", ad.getJson());
        // A row conflicting with an existing one under the table's constraints replaces it, so a
        // repeated click resets install_status to NONE.
        store().getWritableDatabase().insertWithOnConflict("adinfo", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The record of the latest clicked ad that names the package; null when no ad names it.
     */
    public static AdRecord find(String pkg) {
        // The newest click wins: ordered by click_ts descending and limited to one row.
        try (Cursor cursor = store().getReadableDatabase().query("adinfo", null, "pkg = ?", new String[]{pkg},
                null, null, "click_ts DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AdRecord record = new AdRecord();
            record.adId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            record.pkg = pkg;
            record.installStatus = cursor.getInt(cursor.getColumnIndexOrThrow("install_status"));
            record.placementId = cursor.getString(cursor.getColumnIndexOrThrow("placement_id"));
            record.clickTime = cursor.getLong(cursor.getColumnIndexOrThrow("click_ts"));
            // recordClick never writes install_ts, so before credit() it is NULL and getLong reads
            // it as 0.
            record.installTime = cursor.getLong(cursor.getColumnIndexOrThrow("install_ts"));
            record.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
            return record;
        }
    }

    /**
     * Credits the install of the record's app to its ad.
     */
    public void credit() {
        // This object changes before the row does; if no row matches both adId and pkg, only the
        // object holds the new state.
        installStatus = InstallState.AZ_SUCCESS.toInt();
        installTime = System.currentTimeMillis();
        ContentValues row = new ContentValues();
        row.put("install_status", installStatus);
        row.put("install_ts", installTime);
        store().getWritableDatabase().update("adinfo", row, "id = ? AND pkg = ?", new String[]{adId, pkg});
    }

    /**
     * Synchronized so concurrent first calls create a single helper.
     */
    private static synchronized Store store() {
        if (store == null) {
            // Built on the application context, so the helper is not tied to any activity.
            store = new Store(AppContextHolder.getAppContext());
        }
        return store;
    }

    private static class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "mads_attribution.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the database file is first created; an existing file keeps
            // its table as it is.
            db.execSQL(san.bu.AdDbTables.AD_INFO_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
