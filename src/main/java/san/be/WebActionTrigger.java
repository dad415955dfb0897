package san.be;

import android.content.Context;

/**
 * Carries out a click inside a web creative: the page's navigation target is opened outside the
 * ad. The caller tells its listener about the click itself.
 */
public class WebActionTrigger {
    private static final String TAG = "Mads.WebActionTrigger";

    private final san.cr.MadsAd adData;

    public WebActionTrigger(san.cr.MadsAd adData) {
        this.adData = adData;
    }

    public void AdError(Context context, String url) {
        san.cl.SanLog.debug(TAG, "#click placement_id = " + adData.getPlacementId() + ", url = " + url);
        // A market link that no store app takes opens as the store's web page.
        UrlOpener.openUrl(url, san.dq.AdUrlUtils.toWebStoreUrl(url), "web");
    }
}
