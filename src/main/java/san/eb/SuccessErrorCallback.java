package san.eb;

/**
 * Callback with a no-argument success method and a failure method that takes a code and message.
 */
public interface SuccessErrorCallback {
  void setErrorMessage();

  void setErrorMessage(int errorCode, String errorMessage);
}
