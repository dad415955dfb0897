/*
 * Callback run when the user taps the dialog's retry view.
 */
package san.b;

/**
 * 重试
 */
public interface OnRetryListener {

    void onRetry();

}
