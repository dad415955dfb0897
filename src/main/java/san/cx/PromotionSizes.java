package san.cx;

import android.content.Context;

/**
 * Sizes of the promotion popup: dp to px and the screen's width and height.
 */
public class PromotionSizes {
    public static int setErrorMessage(int dp) {
        return san.bn.DensityUtils.dpToPx(dp);
    }

    public static int setErrorMessage(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int AdError(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
