package san.c;

// Holds the shared lock and counters of the string decoders.
public class PairDecodeState {
    /**
     * Final, so every decoder that locks on it shares one object.
     */
    public static final Object AdError$ErrorCode = new Object();
    public static int setErrorMessage;
    public static char toString;
    public static char getErrorMessage;
    public static int getErrorCode;
    public static int getName;
    public static int AdError;
    public static int valueOf;
}
