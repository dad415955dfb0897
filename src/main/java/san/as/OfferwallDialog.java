package san.as;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the offerwall dialogs: the layout, a hook for closing, and whether closing asks the
 * pages to reload their rewards.
 */
public class OfferwallDialog extends DialogFragment {

    /**
     * The default 0 is no layout resource; subclasses return their own.
     */
    protected int AdError() {
        return 0;
    }

    protected void values() {
    }

    public void setErrorMessage(boolean reward) {
    }
}
