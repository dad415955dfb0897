package san.c;

// Holds the shared lock and counter of the string decoders.
public class AdError$ErrorCode {
    public static final Object toString = new Object();
    public static int getErrorCode;
}
