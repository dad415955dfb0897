package san.cr;

/**
 * Receives the result of an ad request: one message on success, or two strings on failure.
 */
public interface AdRequestCallback {
    void onResponse(String message);

    void onFailed(String first, String second);
}
