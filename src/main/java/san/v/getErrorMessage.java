package san.v;

/**
 * Switch of the install follow-up.
 */
public class getErrorMessage {

    public static boolean toString(String key, int defaultValue, Object extra) {
        return false;
    }
}
