package san.eb;

/**
 * Callback with a no-argument method and a method that takes a code and a status string.
 */
public interface StatusCodeCallback {
  void getErrorCode();

  /**
   * The code and the status text arrive in one call, so both describe the same moment.
   */
  void onStatus(int code, String status);
}
