package san.c;

// Holds the shared lock and counter of the string decoders.
public class TeaDecodeState {
    /**
     * Final, so every decoder that locks on it shares one object.
     */
    public static final Object toString = new Object();
    public static int getErrorCode;
}
