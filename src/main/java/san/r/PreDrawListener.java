package san.r;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View view;
    final ViewRunnable runnable;

    PreDrawListener(final ViewRunnable runnable, final View view) {
        this.runnable = runnable;
        this.view = view;
    }

    /**
     * The listener removes itself before notifying, so later draw passes never notify again.
     * Returning true lets this frame draw.
     */
    public boolean onPreDraw() {
        // One-shot: notify the owner once the view is about to be drawn
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.runnable.owner.getErrorMessage();
        return true;
    }
}
