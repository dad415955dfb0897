/*
 * Pairs a non-negative millisecond time with the error code, tracking URL and metadata held by the
 * superclass, and orders instances by that time so they can be sorted; the shorter constructor
 * supplies the TRACKING_URL code.
 */
package san.am;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

public class AdFormat extends setNetworkId implements Serializable, Comparable {
    private final int timeMs;
    public AdFormat(@NonNull setNetworkId.AdError errorCode, @NonNull String trackingUrl, int timeMs, String metaData) {
        super(errorCode, trackingUrl, metaData);
        // Receives whether timeMs is non-negative before the value is stored.
        san.as.OpenAppDialog.AdError(timeMs >= 0);
        this.timeMs = timeMs;
    }

    public AdFormat(@NonNull String trackingUrl, int timeMs, String metaData) {
        this(setNetworkId.AdError.TRACKING_URL, trackingUrl, timeMs, metaData);
    }

    public int setErrorMessage() {
        return this.timeMs;
    }

    /**
     * Returns this time minus the other's, e.g. 300 and 120 give 180, so the later one sorts
     * after; compareTo casts its argument and delegates here, so comparing with a non-AdFormat
     * throws ClassCastException.
     */
    public int toString(@NonNull AdFormat other) {

        int otherTimeMs = other.setErrorMessage();
        return this.setErrorMessage() - otherTimeMs;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%dms: %s", timeMs, getErrorMessage());
    }


    @Override
    public int compareTo(@NonNull Object o) {
        return toString((AdFormat) o);
    }
}
