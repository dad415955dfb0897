package san.aq;

/**
 * Callbacks of the hybrid HTTP request.
 */
public final class AdError {

    private AdError() {
    }

    /**
     * Receives the response text of a request, by the URL asked for.
     */
    public interface ErrorCode {
        void a(String url, String result);
    }
}
