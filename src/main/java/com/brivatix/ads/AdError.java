package com.brivatix.ads;

/**
 * Error of an ad load or show: a code and a message. Loaders throw it and listeners receive it.
 * Code 1004 is left out here; the web full-screen ad reports its load failures with it.
 */
public class AdError extends Exception {

    /**
     * These instances are shared. To change a message, use setErrorMessage, which returns a new
     * error.
     */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");
    public static final AdError TIMEOUT_ERROR = new AdError(1002, "Timeout");
    public static final AdError UNKNOWN_ERROR = new AdError(1003, "Unknown Error");
    public static final AdError UN_SUPPORT_TYPE_ERROR = new AdError(1005, "Unsupported Ad Type");
    public static final AdError CANCEL_ERROR = new AdError(1006, "Load Cancelled");
    public static final AdError PARAMETER_ERROR = new AdError(1007, "Parameter Error");
    public static final AdError CAPPING_PLACEMENT_ERROR = new AdError(1008, "Placement Capping");
    public static final AdError PACING_PLACEMENT_ERROR = new AdError(1009, "Placement Pacing");
    public static final AdError CAPPING_SPOT_ERROR = new AdError(1010, "Spot Capping");
    public static final AdError PACING_SPOT_ERROR = new AdError(1011, "Spot Pacing");
    public static final AdError DIS_CONDITION_ERROR = new AdError(1012, "Display Condition Not Met");

    private final int errorCode;
    private final String errorMessage;

    /**
     * The message goes to Exception too, so getMessage() and getErrorMessage() agree.
     */
    public AdError(int code, String message) {
        super(message);
        this.errorCode = code;
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The constants are shared, so the message goes into a new error with the same code and this
     * one stays unchanged.
     */
    public AdError setErrorMessage(String message) {
        // Callers must use the returned error. The receiver keeps its old message.
        return new AdError(errorCode, message);
    }

    @Override
    public String toString() {
        // Replaces Exception's format, so stack traces and logs show both the code and the
        // message.
        return "AdError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
