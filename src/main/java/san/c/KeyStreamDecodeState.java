package san.c;

// Holds the shared lock and counters of the string decoders.
public class KeyStreamDecodeState {
    /**
     * Final, so every decoder that locks on it shares one object.
     */
    public static final Object getErrorCode = new Object();
    public static int AdError;
    public static char toString;
}
