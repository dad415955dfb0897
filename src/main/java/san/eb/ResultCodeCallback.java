package san.eb;

/**
 * Callback with a no-argument method and a method that takes a result code and message.
 */
public interface ResultCodeCallback {
  void getErrorMessage();

  /**
   * The code and its message arrive together, so an implementation needs no lookup of its own to
   * show the text.
   */
  void onResult(int resultCode, String resultMessage);
}
