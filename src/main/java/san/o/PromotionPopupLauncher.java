package san.o;

import android.content.Context;

import com.brivatix.api.ProAzBuilder;

/**
 * Shows the promotion popup over the top activity: in the SDK's layout, or in the host's layout
 * that its ProAzBuilder describes.
 */
public class PromotionPopupLauncher {
    public static void AdError(Context context) {
        show(SdkPromotionPopupView.setErrorMessage(context));
    }

    public static void setErrorMessage(Context context, ProAzBuilder builder) {
        show(HostPromotionPopupView.getErrorMessage(context, builder));
    }

    public static void toString(Context context, ProAzBuilder builder) {
        if (builder == null) {
            AdError(context);
        } else {
            setErrorMessage(context, builder);
        }
    }

    private static void show(BaseInnerPromotionAzPopupView popup) {
        san.cd.PromotedApp promotion = PromotedApps.getErrorCode();
        if (promotion == null) {
            san.cl.SanLog.debug("Promotion", "#show return, no app to promote");
            return;
        }
        popup.showPromotion(promotion);
    }
}
