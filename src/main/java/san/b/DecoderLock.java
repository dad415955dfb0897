package san.b;

/**
 * Lock and index shared by the string decoders.
 */
public class DecoderLock {
    /**
     * A plain Object used only for its monitor; it holds no state.
     */
    public static final Object AdError = new Object();
    public static int toString;
}
