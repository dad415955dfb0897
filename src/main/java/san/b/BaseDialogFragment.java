/*
 * Base dialog fragment that forwards retry and cancel events to optional listeners and reports a
 * dismiss to a text callback. Each listener is null-checked, so an unset one makes its event a
 * no-op.
 */
package san.b;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    private OnCloseListener cancelListener;
    private OnRetryListener retryListener;

    private TextCallback dismissListener;

    private void notifyDismiss() {
        if (this.dismissListener != null) {
            // Reports the runtime class's simple name, so each subclass identifies itself without
            // overriding this.
            this.dismissListener.onResult(this.getClass().getSimpleName());
        }
    }

    public void setRetryListener(OnRetryListener onRetryListener) {
        retryListener = onRetryListener;
    }

    public void setCancelListener(OnCloseListener onCancelListener) {
        cancelListener = onCancelListener;
    }


    public void onRetryClicked() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void onCancelClicked() {
        if (cancelListener != null) {
            cancelListener.onClose();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
        }
        // Runs after the super call even when that call throws, so the dismiss callback still
        // fires.
        notifyDismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // System cancels, such as a back press or an outside touch, reach the same cancel listener
        // as the cancel button.
        onCancelClicked();
    }

    public boolean isDialogShowing() {
        // Returns false when no dialog has been created yet.
        return getDialog() != null && getDialog().isShowing();
    }
}
