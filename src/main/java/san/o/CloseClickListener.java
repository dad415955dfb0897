/*
 * Handles a tap on the close view: records a close stat when the popup has a promotion, then
 * dismisses the promotion either way.
 */
package san.o;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseInnerPromotionAzPopupView popup;

    CloseClickListener(BaseInnerPromotionAzPopupView basePromotionPopup) {
        popup = basePromotionPopup;
    }

    @Override
    public void onClick(View view) {
        if (popup.promotion != null) {
            san.cu.PromotionStats.statsClose("inner_dialog", popup.promotion.getErrorMessage());
        }

        popup.dismissPromotion();
    }
}
