package san.ap;

/**
 * Self-check view of an "AD_RequestHandleEX" event; it carries no ids, so it is not grouped.
 */
public class RequestHandleExEvent extends SelfCheckEvent {

    /**
     * Keeps only the record time; the content is never parsed.
     */
    public RequestHandleExEvent(EventRecord info) {
        super(info);
    }
}
