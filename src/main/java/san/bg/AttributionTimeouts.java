package san.bg;

/**
 * Timeouts of the attribution requests.
 */
public class AttributionTimeouts {

    /**
     * Connect and read timeout of one tracking request, in ms: the mads connect timeout.
     */
    public static int getTimeout() {
        // Looked up on every call rather than kept here.
        return san.cb.MadsCloudConfig.getConnectTimeout();
    }
}
