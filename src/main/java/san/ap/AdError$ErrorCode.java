package san.ap;

/**
 * Self-check view of a "AD_RequestHandle_S" event.
 */
public class AdError$ErrorCode extends setErrorMessage {

    public AdError$ErrorCode(getErrorCode info) {
        super(info);
    }
}
