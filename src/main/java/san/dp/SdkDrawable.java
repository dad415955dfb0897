package san.dp;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brivatix.R;

/**
 * Images the SDK draws on its own screens.
 */
public enum SdkDrawable {
    INTERSTITIAL_CLOSE_BUTTON_NORMAL(R.drawable.san_interstitial_close_normal),
    INTERSTITIAL_CLOSE_BUTTON_PRESSED(R.drawable.san_interstitial_close_pressed);

    private final int resId;

    SdkDrawable(int resId) {
        this.resId = resId;
    }

    public Drawable createDrawable(Context context) {
        // Each call returns a new Drawable. The null theme means theme attributes in the drawable
        // are not resolved.
        return context.getResources().getDrawable(resId, null);
    }
}
