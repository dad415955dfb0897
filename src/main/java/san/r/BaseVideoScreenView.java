package san.r;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A full-screen video screen a host places in its window: once attached it lays out its video
 * view and starts it. Its listener hears when the screen wants to close.
 */
public abstract class BaseVideoScreenView extends RelativeLayout {
    private final CloseListener listener;
    private boolean created;

    public BaseVideoScreenView(Context context, Bundle savedInstanceState, CloseListener listener) {
        super(context);
        this.listener = listener;
    }

    protected abstract View getPlayerView();

    /**
     * Puts the video view in the middle of the screen.
     */
    protected void getErrorCode() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(getPlayerView(), 0, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!created) {
            created = true;
            getErrorCode();
        }
    }

    /**
     * The video has ended; the screen closes when asked to.
     */
    protected void onVideoEnded(boolean close) {
        if (close) {
            listener.AdError();
        }
    }

    /**
     * The video could not be played; the screen closes when asked to.
     */
    protected void onVideoError(boolean close) {
        onVideoEnded(close);
    }

    protected Context getScreenContext() {
        return getContext();
    }

    protected RelativeLayout getRootLayout() {
        return this;
    }

    protected CloseListener getCloseListener() {
        return listener;
    }

    public interface CloseListener {
        /**
         * The screen is done and wants to close.
         */
        void AdError();
    }
}
