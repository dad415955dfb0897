package san.ap;

/**
 * Self-check view of a "AD_RequestHandle" event.
 */
public class AdError extends setErrorMessage {

    public AdError(getErrorCode info) {
        super(info);
    }
}
