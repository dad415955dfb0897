package san.v;

/**
 * Switch of the install follow-up.
 */
public class InstallFollowUpSwitch {

    /**
     * Returns false for every key; the arguments are not read.
     */
    public static boolean isEnabled(String key, int defaultValue, Object extra) {
        return false;
    }
}
