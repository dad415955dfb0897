package san.ap;

/**
 * Base of the self-check views of recorded events.
 */
public abstract class SelfCheckEvent {
    /**
     * Time the event was recorded.
     */
    public final long toString_3;

    /**
     * Every view gets its record time here, before any subclass field is set.
     */
    protected SelfCheckEvent(EventRecord info) {
        toString_3 = info.getTime();
    }
}
