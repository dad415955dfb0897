package san.bg;

/**
 * Kind of tracking report: the ad was shown or clicked.
 */
public enum setAdSize {
    SHOW,
    CLICK
}
