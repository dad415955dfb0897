package san.ai;

public class ChannelOverride {
    /**
     * Private and static; getChannel() is its only reader in this class.
     */
    private static String errorCode;

    public static String getChannel() {
        // Never returns null; an unset value yields an empty string.
        return errorCode == null ? "" : errorCode;
    }
}
