package san.bn;

import android.view.View;

/**
 * Gives a view the background resource its owner chose.
 */
public class ViewBackground {
    public static void apply(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }
}
