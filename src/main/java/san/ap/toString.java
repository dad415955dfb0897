package san.ap;

/**
 * Base of the self-check views of recorded events.
 */
public abstract class toString {
    /**
     * Time the event was recorded.
     */
    public final long toString_3;

    protected toString(getErrorCode info) {
        toString_3 = info.getTime();
    }
}
