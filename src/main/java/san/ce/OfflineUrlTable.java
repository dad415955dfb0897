package san.ce;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import san.ca.TrackUrlRow;

/**
 * Tracking urls of the offline_urls table, kept until they are sent.
 */
class OfflineUrlTable {

    private static final String TABLE = "offline_urls";

    /**
     * Stores the urls of an ad; true when every url got a row.
     */
    boolean insertUrls(san.cr.MadsAd ad, List<String> urls, SQLiteDatabase db) {
        boolean inserted = true;
        for (String url : urls) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("ad_id", ad.getAdId());
            values.put("cid", ad.getCreativeId());
            // &= runs every insert even after one fails, so the other urls are still stored; a
            // single -1 makes the result false.
            inserted &= db.insert(TABLE, null, values) != -1;
        }
        return inserted;
    }

    void deleteById(Integer rid, SQLiteDatabase db) {
        // Deletes only the row with this _id.
        db.delete(TABLE, "_id = ?", new String[]{String.valueOf(rid)});
    }

    void deleteByUrl(String url, SQLiteDatabase db) {
        db.delete(TABLE, "url = ?", new String[]{url});
    }

    void removeUrl(String url, SQLiteDatabase db) {
        // Deletes every row holding this url, whatever ad it was stored for.
        deleteByUrl(url, db);
    }

    /**
     * The oldest urls, at most limit of them.
     */
    List<TrackUrlRow> listUrls(SQLiteDatabase db, String limit) {
        List<TrackUrlRow> rows = new ArrayList<>();
        // Ascending _id; the limit is passed as a bound string argument.
        try (Cursor cursor = db.rawQuery("select _id, url from offline_urls order by _id limit ?",
                new String[]{limit})) {
            while (cursor.moveToNext()) {
                rows.add(new TrackUrlRow(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return rows;
    }
}
