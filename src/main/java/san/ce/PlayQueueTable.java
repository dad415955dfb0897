package san.ce;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import san.cr.PlayQueueInfo;

/**
 * The play queue of cached ads (ads_play_queue), one row per ad id.
 */
class PlayQueueTable {

    private static final String TABLE = "ads_play_queue";

    boolean save(PlayQueueInfo info, SQLiteDatabase db) {
        ContentValues row = new ContentValues();
        row.put("ad_id", info.adId);
        row.put("cs_id", info.csId);
        // With CONFLICT_REPLACE a row that breaks a unique constraint is replaced instead of
        // failing the insert; only -1 counts as failure.
        return db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    PlayQueueInfo findByAdId(String adId, SQLiteDatabase db) {
        try (Cursor cursor = db.query(TABLE, new String[]{"ad_id", "cs_id"}, "ad_id = ?",
                new String[]{adId}, null, null, null)) {
            // Null when no row matches; only the first row is read.
            return cursor.moveToFirst() ? new PlayQueueInfo(cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    void deleteAll(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }

    /**
     * Whether the queue holds the recorded ad under the cache id.
     */
    boolean containsAd(String csId, PlayQueueInfo recordedInfo, SQLiteDatabase db) {
        // Only recordedInfo's ad id is matched; its own cs_id is ignored in favour of csId.
        return DatabaseUtils.queryNumEntries(db, TABLE, "ad_id = ? and cs_id = ?",
                new String[]{recordedInfo.adId, csId}) > 0;
    }
}
