package san.ap;

/**
 * Self-check view of a "AD_StartLoad" event.
 */
public class StartLoadEvent extends RequestEvent {

    /**
     * Adds nothing to RequestEvent; only the type tells this event kind apart.
     */
    public StartLoadEvent(EventRecord info) {
        super(info);
    }
}
