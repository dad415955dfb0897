package san.bg;

/**
 * Kind of tracking report: the ad was shown or clicked.
 */
public enum TrackType {
    SHOW,
    CLICK
}
