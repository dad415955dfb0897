package san.ca;

/**
 * A tracking url row of the mads database: its row id and the url.
 */
public class TrackUrlRow {
    /**
     * Both fields are final, so a row never changes once built.
     */
    public final int rid;
    public final String url;

    public TrackUrlRow(int rid, String url) {
        this.rid = rid;
        this.url = url;
    }
}
