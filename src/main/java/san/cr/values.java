package san.cr;

/**
 * Cache info of an ad in the play queue: the ad id and the id of the cache it was played from.
 */
public class values {
    public final String adId;
    public final String csId;

    public values(String adId, String csId) {
        this.adId = adId;
        this.csId = csId;
    }
}
