/*
 * Loader callback that delivers either a result with codes and data, or an error code.
 */
package san.au;

public interface ResultListener<T> {

     void onResult(getErrorMessage<T> loader, int resultCode, Object data, int eventCode);
     void onError(getErrorMessage<T> loader, int errorCode);
}
