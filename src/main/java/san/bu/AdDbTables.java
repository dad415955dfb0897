package san.bu;

/**
 * Create statements for the adinfo, track_urls and cpi_report tables.
 */
public class AdDbTables {
    /**
     * IF NOT EXISTS leaves an existing adinfo table unchanged, so columns added here never reach
     * databases that already have it. Rows are unique per id and pkg pair.
     */
    public static String AD_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS adinfo " + "(id TEXT, pkg TEXT, titles TEXT, click_status INTEGER, install_status INTEGER, "
            + "show_ts LONG, install_ts LONG, click_ts LONG, supplement_ts LONG, "
            + "click_urls TEXT, effect_urls TEXT, referrer TEXT, extra TEXT ,download_ts LONG ,placement_id TEXT ," 
    	    + "pid TEXT ,creative_id TEXT ,format_id TEXT ,ad_net TEXT ,source_type TEXT ,down_id TEXT ,did TEXT ,"
    	    + "cpiparam TEXT ,PRIMARY KEY (id,pkg))";


    /**
     * AUTOINCREMENT stops _id values from being reused after rows are deleted.
     */
    public static String TRACK_URLS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS track_urls " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "timestamp LONG," +
            "track_urls TEXT )";

    /**
     * IF NOT EXISTS also keeps an existing cpi_report table unchanged. LONG columns here and above
     * get SQLite NUMERIC affinity.
     */
    public static String CPI_REPORT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cpi_report " + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "pkgName TEXT, name TEXT, portal INTEGER, downloadUrl TEXT, versionName TEXT, "
            + "versionCode INTEGER, status INTEGER, track_urls TEXT, report_time LONG, "
            + "fileSize LONG, trackTime LONG, trackStatus INTEGER, imUrls TEXT, impTrackStatus INTEGER, autoStart INTEGER, downloadId TEXT, portalStr TEXT, adId TEXT, extra TEXT, subPortal TEXT )";

}
