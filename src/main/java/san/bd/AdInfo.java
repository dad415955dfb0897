/*
 * Holds an ad's load result as a serializable value: the constructor takes a load status and two
 * network lists but keeps only the status, which getErrorMessage returns unchanged.
 */
package san.bd;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Contains the information of loaded ad.
 */
public final class AdInfo implements Serializable {
    @NonNull
    private final updateLoadStatus errorCode;

    AdInfo(@NonNull updateLoadStatus loadErrorCode,
           @NonNull List<getNetworkId> loadSucceededNetworks,
           @NonNull List<getNetworkId> loadFailedNetworks) {
        // Each argument is passed to this call before the field is set; the two network lists are
        // used for nothing else.
        san.bo.getErrorMessage.getErrorMessage(loadErrorCode);
        san.bo.getErrorMessage.getErrorMessage(loadSucceededNetworks);
        san.bo.getErrorMessage.getErrorMessage(loadFailedNetworks);
        errorCode = loadErrorCode;
    }

    /**
     * Gets the error code of loading processor.
     */
    @NonNull
    public final updateLoadStatus getErrorMessage() {
        return errorCode;
    }
}
