package san.be;

import android.view.View;

/**
 * State attached to a tracked view; it supplies the values passed to the delegate and the
 * callbacks fired once the view qualifies.
 */
public interface TrackedViewState {
    int getErrorMessage();
    int AdError();
    /**
     * A boxed Integer, so callers may get null.
     */
    Integer setErrorMessage();
    boolean getErrorCode();
    void toString(View key);
    void getName();
}
