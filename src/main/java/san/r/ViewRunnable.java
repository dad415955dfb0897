/*
 * For each view in the owner's toString array that already has a nonzero height or width, calls
 * the owner's getErrorMessage at once. Views not yet measured get a PreDrawListener, which makes
 * that call on their first pre-draw pass.
 */
package san.r;

import android.view.View;

class ViewRunnable implements Runnable {
    final getErrorMessage.AdFormat.setErrorMessage owner;

    ViewRunnable(final getErrorMessage.AdFormat.setErrorMessage owner) {
        this.owner = owner;
    }

    public void run() {
        final View[] views;
        for (int length = (views = this.owner.toString).length, i = 0; i < length; ++i) {
            final View view;
            if ((view = views[i]).getHeight() > 0 || view.getWidth() > 0) {
                this.owner.getErrorMessage();
            }
            else {
                // Not laid out yet: wait for the first draw pass
                view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, view));
            }
        }
    }
}
