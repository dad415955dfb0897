package san.eb;

/**
 * Callback with a no-argument success method and a failure method that takes a code and message.
 */
public interface SuccessErrorCallback {
  void onSuccess();

  /**
   * A failure delivers its code and message together, so it can be logged without a separate
   * lookup.
   */
  void onError(int errorCode, String errorMessage);
}
