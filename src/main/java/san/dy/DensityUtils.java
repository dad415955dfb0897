package san.dy;

import android.content.Context;

public class DensityUtils {

    /**
     * Pixels of the dp value on the context's display.
     */
    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 rounds positive results to the nearest pixel. For example, 10dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
