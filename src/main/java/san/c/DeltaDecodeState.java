package san.c;

// Holds the shared lock and counters of the string decoders.
public class DeltaDecodeState {
    /**
     * Final, so every decoder that locks on it shares one object.
     */
    public static final Object AdFormat = new Object();
    public static int toString;
    public static int getErrorCode;
    public static char setErrorMessage;
    public static char AdError;
    public static int getErrorMessage;
}
