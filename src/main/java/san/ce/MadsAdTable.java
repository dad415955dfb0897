package san.ce;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ads of the mads_ad table. Each row keeps the JSON an ad was built from and is rebuilt from it
 * when read, oldest row first.
 */
class MadsAdTable {

    private static final String TABLE = "mads_ad";

    /**
     * Inserts the ad for the placement, or updates its row when the placement already has it.
     */
    boolean saveAd(san.cr.MadsAd ad, String posId, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ad_id", ad.getAdId());
        values.put("cid", ad.getCreativeId());
        values.put("pos_id", posId);
        values.put("json", ad.getJson());
        String[] args = {ad.getAdId(), posId};
        // The update runs first, and the insert only when no row matched. Returns false only when
        // both fail, since insert returns -1 on failure.
        return db.update(TABLE, values, "ad_id = ? and pos_id = ?", args) > 0
                || db.insert(TABLE, null, values) != -1;
    }

    /**
     * Removes an ad from one placement, or from all placements when posId is empty.
     */
    void deleteAd(String adId, String posId, SQLiteDatabase db) {
        if (TextUtils.isEmpty(posId)) {
            // An empty posId removes the ad's rows in every placement.
            deleteByAdId(adId, db);
        } else {
            db.delete(TABLE, "ad_id = ? and pos_id = ?", new String[]{adId, posId});
        }
    }

    /**
     * Removes the rows of a creative id; the count of removed rows.
     */
    int AdError(String cid, SQLiteDatabase db) {
        return db.delete(TABLE, "cid = ?", new String[]{cid});
    }

    int deleteByAdId(String adId, SQLiteDatabase db) {
        return db.delete(TABLE, "ad_id = ?", new String[]{adId});
    }

    void deleteByAdAndCreative(String adId, String cid, SQLiteDatabase db) {
        db.delete(TABLE, "ad_id = ? and cid = ?", new String[]{adId, cid});
    }

    /**
     * The ads of a placement.
     */
    List<san.cr.MadsAd> listByPlacement(String posId, SQLiteDatabase db) throws JSONException {
        // Ordering by the AUTOINCREMENT _id gives insertion order, oldest first.
        return read(db.query(TABLE, null, "pos_id = ?", new String[]{posId}, null, null, "_id"));
    }

    List<san.cr.MadsAd> listAll(SQLiteDatabase db) throws JSONException {
        return read(db.query(TABLE, null, null, null, null, null, "_id"));
    }

    /**
     * The ads marked completed by markCompleted(ad, db).
     */
    List<san.cr.MadsAd> listCompleted(SQLiteDatabase db) throws JSONException {
        // Only markCompleted sets status to 1.
        return read(db.query(TABLE, null, "status = 1", null, null, null, "_id"));
    }

    /**
     * The placements that hold any ad of the given placement.
     */
    List<String> listRelatedPlacementIds(SQLiteDatabase db, String posId) {
        List<String> posIds = new ArrayList<>();
        // The result includes posId itself whenever that placement holds any ad.
        try (Cursor cursor = db.rawQuery("select distinct pos_id from mads_ad where ad_id in "
                + "(select ad_id from mads_ad where pos_id = ?)", new String[]{posId})) {
            while (cursor.moveToNext()) {
                posIds.add(cursor.getString(0));
            }
        }
        return posIds;
    }

    int countByPlacement(String posId, SQLiteDatabase db) {
        // queryNumEntries returns a long; the cast assumes the count fits in an int.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE, "pos_id = ?", new String[]{posId});
    }

    void incrementShowCount(san.cr.MadsAd ad, SQLiteDatabase db) {
        // This matches by ad and creative, so the ad's row in every placement is counted.
        db.execSQL("update mads_ad set show_count = show_count + 1 where ad_id = ? and cid = ?",
                new Object[]{ad.getAdId(), ad.getCreativeId()});
    }

    void markCompleted(san.cr.MadsAd ad, SQLiteDatabase db) {
        db.execSQL("update mads_ad set status = 1 where ad_id = ? and cid = ?",
                new Object[]{ad.getAdId(), ad.getCreativeId()});
    }

    private static List<san.cr.MadsAd> read(Cursor cursor) throws JSONException {
        List<san.cr.MadsAd> ads = new ArrayList<>();
        try {
            // One row with bad JSON throws out of the whole read, and the rows already built are
            // discarded.
            while (cursor.moveToNext()) {
                san.cr.MadsAd ad = new san.cr.MadsAd(
                        new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("json"))));
                // The placement comes from the row, not the JSON, because the same JSON can be
                // stored under several placements.
                ad.setPlacementId(cursor.getString(cursor.getColumnIndexOrThrow("pos_id")));
                ads.add(ad);
            }
        } finally {
            // The cursor is closed even when parsing throws.
            cursor.close();
        }
        return ads;
    }
}
