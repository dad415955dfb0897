package san.bg;

/**
 * Timeouts of the attribution requests.
 */
public class setErrorMessage {

    /**
     * Connect and read timeout of one tracking request, in ms: the mads connect timeout.
     */
    public static int getMinIntervalToReturn() {
        return san.cb.getErrorMessage.AdInfo();
    }
}
