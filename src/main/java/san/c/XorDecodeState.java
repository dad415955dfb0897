package san.c;

// Holds the shared lock and counter of the string decoders.
public class XorDecodeState {
    /**
     * Final, so every decoder that locks on it shares one object.
     */
    public static final Object getErrorCode = new Object();
    public static int getErrorMessage;
}
