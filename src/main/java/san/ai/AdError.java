package san.ai;

public class AdError {
    private static String errorCode;

    public static String getErrorCode() {
        // Never returns null; an unset value yields an empty string.
        return errorCode == null ? "" : errorCode;
    }
}
