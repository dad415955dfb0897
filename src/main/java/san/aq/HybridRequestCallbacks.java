package san.aq;

/**
 * Callbacks of the hybrid HTTP request.
 */
public final class HybridRequestCallbacks {

    /**
     * Only holds callback interfaces; it is never instantiated.
     */
    private HybridRequestCallbacks() {
    }

    /**
     * Receives the response text of a request, by the URL asked for.
     */
    public interface ResultCallback {
        void a(String url, String result);
    }
}
