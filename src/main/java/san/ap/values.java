package san.ap;

/**
 * Self-check view of an "AD_RequestHandleEX" event; it carries no ids, so it is not grouped.
 */
public class values extends toString {

    public values(getErrorCode info) {
        super(info);
    }
}
