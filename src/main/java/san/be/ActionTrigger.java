package san.be;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Carries out a click on a mads ad that is not a web creative: it opens the clicked URL, or the
 * advertised app's store page when there is none, and then sends message 4 (ad click) to the
 * handler.
 */
public class ActionTrigger {
    private static final String TAG = "Mads.ActionTrigger";
    private static final int MSG_AD_CLICK = 4;
    private static final String MARKET_DETAILS = "market://details?id=";

    private final san.cr.MadsAd adData;
    private final Handler handler;

    public ActionTrigger(san.cr.MadsAd adData, Handler handler) {
        this.adData = adData;
        this.handler = handler;
    }

    /**
     * A click on the ad from the given source (null when not named).
     */
    public void performClick(Context context, String sourceType) {
        click(sourceType, null, 0);
    }

    /**
     * A click on a URL inside the ad.
     */
    public void performUrlClick(Context context, String sourceType, String url) {
        click(sourceType, url, 0);
    }

    /**
     * A click on the ad from the given source, with a value the source reports with it (for the
     * card button, the packed click point).
     */
    public void performClickWithValue(Context context, String sourceType, int value) {
        click(sourceType, null, value);
    }

    /**
     * The click is recorded, tracked and messaged even when nothing opened, e.g. with neither a
     * URL nor a package name.
     */
    private void click(String sourceType, String url, int value) {
        // Source and value are only logged; neither changes what opens.
        san.cl.SanLog.debug(TAG, "#click placement_id = " + adData.getPlacementId()
                + ", source = " + sourceType + ", value = " + value + ", url = " + url);
        if (TextUtils.isEmpty(url)) {
            // An ad without product info or package name opens no store page.
            String packageName = adData.getProductInfo() == null ? null : adData.getProductInfo().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                String marketUrl = MARKET_DETAILS + packageName;
                // Without a store app the market link fails, and the store's web page opens.
                UrlOpener.openUrl(marketUrl, san.dq.AdUrlUtils.toWebStoreUrl(marketUrl), sourceType);
            }
        } else {
            UrlOpener.openUrl(url, san.dq.AdUrlUtils.toWebStoreUrl(url), sourceType);
        }
        // Recording and tracking run after the open attempt whatever its outcome; the handler
        // message goes last.
        san.ao.AdRecord.recordClick(adData);
        san.bg.AttributionManager.getInstance().reportClick(adData.getClickTrackUrls(), adData, null);
        handler.sendEmptyMessage(MSG_AD_CLICK);
    }
}
