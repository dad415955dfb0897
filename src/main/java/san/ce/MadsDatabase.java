/*
 * Keeps one shared SQLite helper over a three-table ad database whose tables are created from
 * MadsDbSchema statements. Each read or write goes to one of three table helpers: offline URLs,
 * ads and the play queue. Every public call first fetches a readable or writable handle and stores
 * it in the shared database field, which close later shuts. Most writers are synchronized: they
 * begin a transaction, run the helper calls, mark it successful only if no exception escapes, and
 * end it in a finally block. Failures are logged or printed and returned as false, zero, null or
 * an empty list rather than thrown.
 */
package san.ce;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.ca.TrackUrlRow;
import san.cl.SanLog;
import san.cr.PlayQueueInfo;

/**
 * As a SQLiteOpenHelper, the file is opened lazily on the first getWritableDatabase or
 * getReadableDatabase call. A missing file runs onCreate, and a version mismatch runs onUpgrade or
 * onDowngrade.
 */
public final class MadsDatabase extends SQLiteOpenHelper {

    /**
     * Set once by getInstance and never cleared. closeInstance closes the helper but keeps the
     * reference, so later calls get the same helper, which reopens its connection on the next
     * get*Database call.
     */
    private static volatile MadsDatabase instance;

    /**
     * Last handle returned by getWritableDatabase or getReadableDatabase. Each method overwrites
     * it before use, and close shuts and nulls it.
     */
    private SQLiteDatabase database = null;

    private OfflineUrlTable trackDao;

    private MadsAdTable adDao;

    private PlayQueueTable queueDao;

    /**
     * Fixes the file name and schema version 1. A higher version in a later build goes to
     * onUpgrade, and a lower one goes to onDowngrade.
     */
    protected MadsDatabase(Context context) {
        this(context, "mads_ad.db", null, 1);
    }

    protected MadsDatabase(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // The table helpers hold no database of their own; every call hands them the current
        // handle.
        trackDao = new OfflineUrlTable();
        adDao = new MadsAdTable();
        queueDao = new PlayQueueTable();
    }

    /**
     * Static synchronized locks the class object, the same lock getInstance takes while creating,
     * so closing cannot interleave with first creation. Does nothing before any instance exists.
     */
    public static synchronized void closeInstance(){
        if (null != instance){
            instance.close();
        }
    }

    /**
     * Double-checked lazy creation. The outer check skips the lock once the instance exists; the
     * field is volatile, so no thread sees a partly built helper.
     */
    public static MadsDatabase getInstance(){
        if (instance == null){
            synchronized (MadsDatabase.class){
                if (instance == null){
                    // Built from the context in AppContextHolder; every later call returns this
                    // same object.
                    instance = new MadsDatabase(AppContextHolder.getAppContext());
                }
            }

        }
        return instance;
    }

    /**
     * The cached handle comes from this same helper, so it is normally already closed by
     * super.close. The isOpen check avoids a second close, and any error is logged instead of
     * thrown.
     */
    @Override
    public synchronized void close() {
        try {
            super.close();
            if (database != null && database.isOpen()){
                database.close();
                database = null;
            }
        } catch (Exception e){
            SanLog.warn("DB.Mads.Database", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Start time, used only for the debug line reporting how long creation took.
        long time = System.currentTimeMillis();
        // All three statements share one try, so a failure in an earlier one skips the later ones
        // and is only logged.
        try {
            db.execSQL(MadsDbSchema.MADS_AD_TABLE_SQL);
            db.execSQL(MadsDbSchema.OFFLINE_URLS_TABLE_SQL);
            db.execSQL(MadsDbSchema.PLAY_QUEUE_TABLE_SQL);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "Database create error  : " + e .getMessage());
        }

        SanLog.debug("DB.Mads.Database",
                " MadsDatabase onCreate  consuming : " + (System.currentTimeMillis() - time));
    }

    /**
     * Only logs the old version; no table is changed on any upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SanLog.warn("DB.Mads.Database", "Database upgrade ver  : " + oldVersion);
    }

    /**
     * Drops the offline URL and ad tables by name, then reruns onCreate to rebuild the schema. Any
     * exception here is discarded without logging.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("drop table if exists offline_urls");
            db.execSQL("drop table if exists mads_ad");
            onCreate(db);
        } catch (Exception e) {

        }
    }

    /**
     * Returns false without touching the database for a null ad or a null or empty URL list. The
     * commit depends on insertUrls returning true; if it returns false or throws, ending the
     * transaction without success rolls back every row it wrote.
     */
    public synchronized boolean insertTrackUrls(san.cr.MadsAd nativeAd, List<String> urls){
        if (nativeAd == null || urls == null || urls.isEmpty()){
            return false;
        }
        // Opening and beginning sit in their own try, so the later finally calls endTransaction
        // only when a transaction was really begun.
        try {
            database = getWritableDatabase();
            database.beginTransaction();

        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "insertTrack Urls error", e);
            return false;
        }
        boolean b = false;
        try {
            b = trackDao.insertUrls(nativeAd, urls, database);
            if (b){
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "insertTrack Urls error", e);
            b = false;
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "insertTrack Urls error", e);
                // A failed endTransaction means the commit is in doubt, so the result is forced to
                // false.
                b = false;
            }
        }

        return b;
    }

    /**
     * Deletes each URL with deleteByUrl in one transaction. An exception on any entry skips
     * setTransactionSuccessful, so none of the deletes persist; the list is not null-checked
     * before the loop.
     */
    public synchronized void removeTrackUrls(List<String> urls){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return;
        }
        try {
            for (String url : urls){
                trackDao.deleteByUrl(url, database);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            }
        }
    }


    /**
     * Saves each pair, passing the ad and its string to saveAd, and counts successes. Unlike
     * insertTrackUrls, the transaction commits even when some saves return false. For example,
     * with 5 pairs and 4 saved, 4 rows are committed and the method returns false.
     */
    public synchronized boolean insertNativeAds(List<Pair<san.cr.MadsAd, String>> ads){
        if (ads == null || ads.isEmpty()) {
            return false;
        }
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "insertNative error", e);
            return false;
        }
        int count = 0;
        boolean result = false;
        try {
            for (Pair<san.cr.MadsAd, String> pair : ads){
                if (adDao.saveAd(pair.first, pair.second, database)){
                    count++;
                }
            }
            SanLog.debug("DB.Mads.Database",
                    "insert Or UpdateMadsAd success count : " + count
                            + ", AdDataPairs total count : " + ads.size());

            database.setTransactionSuccessful();

            // True only when every pair saved. This is set after setTransactionSuccessful, so an
            // exception before it leaves false.
            result = count == ads.size();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "insertNative error", e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "insertNative error", e);
                result = false;
            }
        }

        return result;
    }

    /**
     * Null or empty ids return at once. Each id is deleted with the same posId under one
     * transaction, and an exception rolls all of them back.
     */
    public synchronized void removeAds(List<String> ids, String posId){
        if (ids == null || ids.isEmpty()){
            return;
        }

        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove ad error", e);
            return;
        }
        try {
            for (String id : ids){
                adDao.deleteAd(id, posId, database);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove ad error", e);
            }
        }
    }

    /**
     * Passes each id to AdError inside one transaction. There is no empty check, so an empty list
     * opens and commits a transaction that does nothing.
     */
    public synchronized void removeMadsAds(List<String> ids){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove removeMadsAds error", e);
            return;
        }
        try {
            for (String id : ids){
                adDao.AdError(id, database);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove removeMadsAds error", e);
            }
        }
    }

    /**
     * Not synchronized. Reads through listByPlacement and returns an immutable empty list on any
     * error, so callers cannot tell a failure from no rows.
     */
    public List<san.cr.MadsAd> listNativeAds(String type){
        try {
            database = getReadableDatabase();

            return adDao.listByPlacement(type, database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "listAllNative Ad error", e);
        }

        return Collections.emptyList();
    }

    public List<san.cr.MadsAd> getAllMadsAds(){
        try {
            database = getReadableDatabase();

            return adDao.listAll(database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "getAllMadsAds Ad error", e);
        }

        return Collections.emptyList();
    }

    /**
     * Same query and fallback as listNativeAds, taking the value under the name posId.
     */
    public List<san.cr.MadsAd> listAllNativeAds(String posId){
        try {
            database = getReadableDatabase();

            return adDao.listByPlacement(posId, database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "listAllNative Ad error", e);
        }

        return Collections.emptyList();
    }

    /**
     * Also called by clearMadsAdCache while that method's transaction is open, as well as on its
     * own.
     */
    public List<san.cr.MadsAd> listCompletedMadsAds(){
        try {
            database = getReadableDatabase();

            return adDao.listCompleted(database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "listCompletedMadsAds Ad error", e);
        }

        return Collections.emptyList();
    }

    /**
     * The related-placement lookup takes the handle first and posId second, the reverse of the
     * other helper calls.
     */
    public List<String> listRelevantPosIds(String posId){
        try {
            database = getReadableDatabase();

            return adDao.listRelatedPlacementIds(database, posId);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "listRelevantPosIds Ad error", e);
        }

        return Collections.emptyList();



    }

    /**
     * The row limit reaches listUrls as text; for example, 50 becomes "50". On error this returns
     * a new mutable empty list rather than the shared immutable one.
     */
    public List<TrackUrlRow> listValidTrackUrls(int limit){
        try {
            database = getReadableDatabase();

            return trackDao.listUrls(database, String.valueOf(limit));
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "list Valid Track urls error", e);
            return new ArrayList<>();
        }
    }

    /**
     * Skips ads whose creative id is empty. The ad is not null-checked before getCreativeId, so a
     * null ad throws inside the try and is logged. No transaction is opened for this single
     * update.
     */
    public synchronized void updateNativeShowCount(san.cr.MadsAd ad){
        try {
            if (TextUtils.isEmpty(ad.getCreativeId())){
                return;
            }
            database = getWritableDatabase();

            adDao.incrementShowCount(ad, database);
        } catch (Exception e){
            SanLog.warn("DB.Mads.Database", "update NativeShowCount error", e);
        }
    }

    /**
     * Returns early for a null ad or an empty creative id. markCompleted runs without an explicit
     * transaction.
     */
    public synchronized void updateStatus(san.cr.MadsAd ad){
        if (ad == null || TextUtils.isEmpty(ad.getCreativeId())){
            return;
        }
        try {
            database = getWritableDatabase();

            adDao.markCompleted(ad, database);
        } catch (Exception e){
            SanLog.warn("DB.Mads.Database", "updateStatus error", e);
        }
    }

    /**
     * For each element, reads ad_id and cid with optString, which gives an empty string for a
     * missing key, and deletes only when both are non-empty. For example, {"ad_id":"a1"} with no
     * cid is skipped. An element that is not an object makes getJSONObject throw, which ends the
     * loop and rolls back earlier deletes from the same call.
     */
    public synchronized void updateAdsFromJson(JSONArray adArray){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return;
        }
        try {
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject json = adArray.getJSONObject(i);

                String adId = json.optString("ad_id");
                String posId = json.optString("cid");

                if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(posId)){
                    adDao.deleteByAdAndCreative(adId, posId, database);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            }
        }
    }

    /**
     * Same shape as removeTrackUrls, but each URL goes to removeUrl.
     */
    public synchronized void deleteTrackUrls(List<String> urls){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return;
        }
        try {
            for (String url : urls){
                trackDao.removeUrl(url, database);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            }
        }
    }

    /**
     * Returns the count from deleteByAdId. The result is zero when the database cannot be opened,
     * when the delete throws, or when ending the transaction fails, so zero does not separate "no
     * match" from an error.
     */
    public synchronized int deleteNativeAd(String adId){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return 0;
        }
        int affected = 0;
        try {
            affected = adDao.deleteByAdId(adId, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            affected = 0;
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
                affected = 0;
            }
        }

        return affected;
    }

    /**
     * Takes a writable handle though it only counts, and opens no transaction; any error yields
     * zero.
     */
    public synchronized int countNativeAds(String type){
        try {
            database = getWritableDatabase();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return 0;
        }
        int count = 0;
        try {
            count = adDao.countByPlacement(type, database);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Passes the argument to AdError inside a transaction and returns its count, the same call
     * removeNativeAdByKey makes.
     */
    public synchronized int removeNativeAd(String cid){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return 0;
        }
        int affected = 0;
        try {
            affected = adDao.AdError(cid, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            affected = 0;
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
                affected = 0;
            }
        }

        return affected;
    }

    /**
     * Same steps as removeNativeAd; only the parameter name differs.
     */
    public synchronized int removeNativeAdByKey(String uniId){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return 0;
        }
        int affected = 0;
        try {
            affected = adDao.AdError(uniId, database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            affected = 0;
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
                affected = 0;
            }
        }

        return affected;
    }

    /**
     * Deletes rows through the offline URL helper's deleteById, one per integer, all in one
     * transaction. An exception on any id rolls back the whole batch.
     */
    public synchronized void removeNativeAds(List<Integer> rids){
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            return;
        }
        try {
            for (Integer rid : rids){
                trackDao.deleteById(rid, database);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "remove NativeAd error", e);
            }
        }
    }

    /**
     * insert or update cache ads play queue
     * @param ads play queue ads
     * @return true if every ad was saved
     */
    public synchronized boolean insertOrUpdateCacheAds(List<PlayQueueInfo> ads){
        // Follows the insertNativeAds pattern with the play queue helper. Saves that return false
        // do not block the commit; for example, 3 entries with 2 saved commit 2 and return false.
        if (ads == null || ads.isEmpty()) {
            return false;
        }
        try {
            database = getWritableDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "insertNative error", e);
            return false;
        }
        int count = 0;
        boolean result = false;
        try {
            for (PlayQueueInfo adsCacheInfo : ads){
                if (queueDao.save(adsCacheInfo, database)){
                    count++;
                }
            }
            SanLog.debug("DB.Mads.Database",
                    "insert or update cache ads play queue success count : " + count
                            + ",  total count : " + ads.size());

            database.setTransactionSuccessful();

            result = count == ads.size();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "insertNative error", e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "insertNative error", e);
                result = false;
            }
        }

        return result;
    }

    /**
     * Returns whatever findByAdId gives, or null when the read throws.
     */
    public PlayQueueInfo getCachedAd(String adId){
        try {
            database = getReadableDatabase();

            return queueDao.findByAdId(adId, database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "listAllNative Ad error", e);
        }

        return null;
    }

    /**
     * clear mads ad and cache
     * @param isCacheNumFull only completed ads whose cache flag equals this value are cleared
     * @return clear count
     */
    public synchronized int clearMadsAdCache(boolean isCacheNumFull) {
        // Counts matches, not database-reported deletions. For example, three completed ads whose
        // getMinIntervalToStart values are true, false and true, with the argument true, give two
        // deletes and a return of 2.
        int count = 0;
        try {
            database = getWritableDatabase();
            database.beginTransaction();

            // Runs while this method's transaction is open. That reassigns the shared handle from
            // getReadableDatabase, and the open transaction and endTransaction in the finally both
            // go through the field.
            List<san.cr.MadsAd> madsNativeAds = listCompletedMadsAds();
            for (san.cr.MadsAd nativeAd : madsNativeAds){
                if (nativeAd.getMinIntervalToStart() == isCacheNumFull){
                    // Each match is deleted by its ad id and creative id, the same helper used by
                    // updateAdsFromJson.
                    adDao.deleteByAdAndCreative(nativeAd.getAdId(), nativeAd.getCreativeId(), database);
                    count++;
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "clearMadsAdCache", e);
            // Any exception skips the commit, so nothing was deleted and zero is returned to
            // match.
            count = 0;
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                SanLog.warn("DB.Mads.Database", "clearMadsAdCache", e);
            }
        }

        return count;
    }

    /**
     * Not synchronized and not wrapped in a transaction. deleteAll runs as a single call, and
     * errors are only logged.
     */
    public void clearAdsPlayQueue() {
        try {
            database = getWritableDatabase();

            queueDao.deleteAll(database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "clearAdsPlayQueue  Ad error", e);
        }
    }

    /**
     * Returns the helper's answer, or false when the read throws, so an error reads the same as
     * the ad being absent.
     */
    public boolean containsAd(String csId, PlayQueueInfo recordedInfo) {
        try {
            database = getReadableDatabase();

            return queueDao.containsAd(csId, recordedInfo, database);
        } catch (Exception e) {
            SanLog.warn("DB.Mads.Database", "listAllNative Ad error", e);
        }

        return false;
    }
}
