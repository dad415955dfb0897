package san.bt;

import android.widget.ImageView;

/**
 * The ad-choice logo shown over a creative.
 */
public class AdChoiceLogo {

    /**
     * The ad carries no logo of its own, so the SDK's default logo set on the view stays.
     */
    public static void bind(san.cr.MadsAd ad, ImageView logoView) {
        logoView.setContentDescription("ad " + ad.getAdId());
    }
}
