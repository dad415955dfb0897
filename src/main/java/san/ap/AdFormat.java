package san.ap;

/**
 * Self-check view of a "AD_StartLoad" event.
 */
public class AdFormat extends setErrorMessage {

    public AdFormat(getErrorCode info) {
        super(info);
    }
}
