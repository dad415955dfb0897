package san.ap;

/**
 * Self-check view of a "AD_RequestHandle_S" event.
 */
public class RequestHandleSEvent extends RequestEvent {

    /**
     * Adds nothing to RequestEvent; only the type tells this event kind apart.
     */
    public RequestHandleSEvent(EventRecord info) {
        super(info);
    }
}
