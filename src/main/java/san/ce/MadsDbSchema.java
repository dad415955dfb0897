package san.ce;

/**
 * Create statements of the tables of "mads_ad.db": the stored ads (in insertion order, one row per
 * ad and placement), the tracking urls still to send, and the play queue of cached ads.
 */
final class MadsDbSchema {

    /**
     * show_count and status start at 0; markCompleted sets status to 1.
     */
    static final String MADS_AD_TABLE_SQL = "create table if not exists mads_ad ("
            + "_id integer primary key autoincrement, ad_id text, cid text, pos_id text, json text, "
            + "show_count integer default 0, status integer default 0)";

    static final String OFFLINE_URLS_TABLE_SQL = "create table if not exists offline_urls ("
            + "_id integer primary key autoincrement, url text, ad_id text, cid text)";

    /**
     * With ad_id as the primary key, an ad appears in the play queue at most once.
     */
    static final String PLAY_QUEUE_TABLE_SQL = "create table if not exists ads_play_queue ("
            + "ad_id text primary key, cs_id text)";

    private MadsDbSchema() {
    }
}
