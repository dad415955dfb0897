package san.cr;

/**
 * Cache info of an ad in the play queue: the ad id and the id of the cache it was played from.
 */
public class PlayQueueInfo {
    public final String adId;
    public final String csId;

    /**
     * Neither id is checked here; both are fixed once the object is built.
     */
    public PlayQueueInfo(String adId, String csId) {
        this.adId = adId;
        this.csId = csId;
    }
}
