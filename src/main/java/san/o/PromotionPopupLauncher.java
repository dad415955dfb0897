package san.o;

import android.content.Context;

import com.brivatix.api.ProAzBuilder;

/**
 * Shows the promotion popup over the top activity: in the SDK's layout, or in the host's layout
 * that its ProAzBuilder describes.
 */
public class PromotionPopupLauncher {
    public static void showSdkPopup(Context context) {
        show(SdkPromotionPopupView.getInstance(context));
    }

    public static void showHostPopup(Context context, ProAzBuilder builder) {
        show(HostPromotionPopupView.getInstance(context, builder));
    }

    public static void showPopup(Context context, ProAzBuilder builder) {
        if (builder == null) {
            showSdkPopup(context);
        } else {
            showHostPopup(context, builder);
        }
    }

    private static void show(BaseInnerPromotionAzPopupView popup) {
        san.cd.PromotedApp promotion = PromotedApps.findPromotedApp();
        if (promotion == null) {
            san.cl.SanLog.debug("Promotion", "#show return, no app to promote");
            return;
        }
        popup.showPromotion(promotion);
    }
}
