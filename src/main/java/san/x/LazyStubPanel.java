package san.x;

import android.view.View;
import android.view.ViewStub;

import san.bn.ViewBackground;

// Inflates a ViewStub on first show and toggles the inflated view's visibility.
public class LazyStubPanel {

    private final View anchorView;
    private final int stubId;
    private final int layoutRes;
    protected InflateListener inflateListener;

    protected View inflatedView;
    /**
     * Background resource kept for a later inflation.
     */
    private int extraRes = 0;

    public interface InflateListener {
        void a(View contentView);
    }

    public LazyStubPanel(View anchorView, int stubId, int layoutRes, InflateListener listener) {
        this.anchorView = anchorView;
        this.layoutRes = layoutRes;
        this.stubId = stubId;
        this.inflateListener = listener;
    }

    /**
     * Inflates the stub lazily on the first visible request only. A false request before inflation
     * does nothing.
     */
    public void setVisible(boolean isVisible) {
        // With a null anchor or a stubId of 0 or less nothing is ever inflated, and setVisible
        // then has no effect.
        if (isVisible && inflatedView == null && anchorView != null && stubId > 0) {

            ViewStub stub = anchorView.findViewById(stubId);

            // A stub can be inflated only once. After this, inflatedView is non-null and the
            // branch is skipped.
            if (layoutRes > 0 && stub != null) {

                stub.setLayoutResource(layoutRes);
                inflatedView = stub.inflate();

                // onInflated runs before the first onVisibilityChanged, so a subclass can bind its
                // views before they are used.
                onInflated(inflatedView);
            }
        }

        if (inflatedView != null) {
            inflatedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // Subclasses are told on every call once inflated, even when the visibility did not
            // change.
            onVisibilityChanged(isVisible);
        }
    }

    /**
     * The value is stored so it can also be applied on a later inflation when the view does not
     * exist yet.
     */
    public void setBackgroundRes(int res) {
        extraRes = res;
        if (inflatedView != null) {
            ViewBackground.apply(inflatedView, res);
        }
    }

    protected void onVisibilityChanged(boolean isVisibleNow) {

    }

    protected void onInflated(View contentView) {
        // 0 means no extra resource was set.
        if (extraRes != 0) {
            ViewBackground.apply(inflatedView, extraRes);
        }
        if (inflateListener != null) {
            inflateListener.a(contentView);
        }
    }

    /**
     * False before inflation.
     */
    public boolean isVisible() {
        return inflatedView != null && inflatedView.getVisibility() == View.VISIBLE;
    }

    /**
     * Empty hook for subclasses.
     */
    public void getErrorCode() {
    }
}
