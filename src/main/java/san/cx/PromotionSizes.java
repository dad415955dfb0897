package san.cx;

import android.content.Context;

/**
 * Sizes of the promotion popup: dp to px and the screen's width and height.
 */
public class PromotionSizes {
    public static int dpToPx(int dp) {
        return san.bn.DensityUtils.dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        // Width in px for the current orientation, so the width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
