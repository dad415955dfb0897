package san.t;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.brivatix.R;

/**
 * The window and title bar of a hybrid Activity, styled by the page config.
 */
public class HybridWindowStyle {
    private final Activity activity;

    public HybridWindowStyle(Activity activity) {
        this.activity = activity;
    }

    /**
     * style bits: 1 shows the status bar, 2 hides the title bar.
     */
    public void applyStyle(int style) {
        if ((style & 1) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if ((style & 2) != 0) {
            activity.findViewById(R.id.hybrid_title_bar).setVisibility(View.GONE);
        }
    }
}
