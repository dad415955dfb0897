package san.cs;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

public class AdInfo extends setNetworkId implements Serializable, Comparable {

    private final float adError;

    public AdInfo(@NonNull getErrorMessage type, @NonNull String data, float adError, String mediationNetworkName) {
        super(type, data, mediationNetworkName);
        // check that the value is not negative
        san.de.getErrorCode.getErrorMessage(adError >= 0f);
        this.adError = adError;
    }

    public AdInfo(@NonNull String data, float adError, String mediationNetworkName) {
        this(getErrorMessage.TRACKING_URL, data, adError, mediationNetworkName);
    }

    public float getAdError() {
        return adError;
    }

    /**
     * Orders by the float value widened to double, ascending.
     */
    public int compareByAdError(@NonNull AdInfo another) {
        return Double.compare(getAdError(), another.getAdError());
    }

    @Override
    public String toString() {
        // "%2f" sets width 2 with default six decimals, so 1.5 prints as "1.500000".
        return String.format(Locale.US, "%2f: %s", adError, getErrorCode());
    }
    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException when the argument is not an AdInfo, so only AdInfo instances
        // may be sorted together.
        return compareByAdError((AdInfo)o);
    }
}
