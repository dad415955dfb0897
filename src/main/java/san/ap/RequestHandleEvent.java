package san.ap;

/**
 * Self-check view of a "AD_RequestHandle" event.
 */
public class RequestHandleEvent extends RequestEvent {

    /**
     * Adds nothing to RequestEvent; only the type tells this event kind apart.
     */
    public RequestHandleEvent(EventRecord info) {
        super(info);
    }
}
