/*
 * Callback run when the dialog's cancel action fires or the dialog is cancelled.
 */
package san.b;

/**
 * 关闭界面
 */
public interface OnCloseListener {

    void onClose();

}
