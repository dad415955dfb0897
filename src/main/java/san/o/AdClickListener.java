/*
 * Forwards a tap on an ad view to its popup, which reports the tapped view's resource string and
 * then dismisses the promotion.
 */
package san.o;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final BaseInnerPromotionAzPopupView popup;

    AdClickListener(BaseInnerPromotionAzPopupView basePromotionPopup) {
        popup = basePromotionPopup;
    }

    @Override
    public void onClick(View view) {
        popup.reportError(popup.getResourceString(view.getId()));
        popup.dismissPromotion();
    }
}
