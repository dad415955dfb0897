/*
 * Full-width bottom popup that shows a reservation's name and icon, and lets the user close it or
 * flip a reserve switch. show stores the reservation, starts a DismissTimer, binds the views and
 * attaches a fresh ReserveSwitchListener. It then displays only when the context is a
 * non-finishing Activity. showCount is static, so all instances share it: each show that passes
 * the opening checks increments it, and dismiss or the close button resets it to zero.
 */
package san.bz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.brivatix.R;
import com.brivatix.ads.SanImageLoader;

import san.bq.Reservation;

public class ReservePopup extends PopupWindow {

    private View contentView;
    private Context context;
    private Switch reserveSwitch;
    private ReservePopup popup;
    /**
     * Auto-dismiss delay in milliseconds, 30 seconds; show does nothing while it is zero or
     * negative.
     */
    private int displayDuration = 30*1000;
    private static int showCount = 0;
    Reservation adInfo;

    public ReservePopup(Context context) {
        this(context, R.layout.reserve_popup_layout);
    }

    private ReservePopup(Context context, int contentViewId) {
        super(context);
        this.context = context;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.contentView = LayoutInflater.from(context).inflate(contentViewId,  null);
        setContentView(contentView);
        // Lets the anonymous close listener dismiss this instance.
        popup = this;
    }


    public void show(final Reservation adInfo) {
        // Returns without binding, timing or counting for a null reservation, missing content
        // view, API level KITKAT (19) or below, or a nonpositive duration.
        if (adInfo == null || getContentView() == null || contentView == null ||Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT || displayDuration <= 0) {
            return;
        }
        // The timer starts before the popup is displayed and ticks every 100 ms, but only its
        // finish does anything.
        this.adInfo = adInfo;
        // 弹窗自动关闭
        new DismissTimer(this.displayDuration, 100, this).start();
        if (adInfo != null) {
            ((TextView) contentView.findViewById(R.id.tip_text)).setText(adInfo.getName_2);
            ImageView imageView = contentView.findViewById(R.id.tip_icon);
            // Passes a background colour resource and a 10dp dimension along with the icon URL.
            SanImageLoader.getInstance().loadLandingRoundCornerUrl(context, adInfo.iconUrl, imageView, R.color.common_background_color, context.getResources().getDimensionPixelSize(R.dimen.common_dimens_10dp));
            contentView.findViewById(R.id.tip_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing resets the shared counter, dismisses, and reports action code 2 for
                    // the stored reservation.
                    showCount = 0;
                    popup.dismiss();
                    if(ReservePopup.this.adInfo != null){
                        san.bq.ReserveStats.reportAction(ReservePopup.this.adInfo.values_3, ReservePopup.this.adInfo.getExtra("toastId"), ReservePopup.this.adInfo, 2);
                    }
                }
            });

            reserveSwitch = contentView.findViewById(R.id.reserve_switch);
            TextView switch_on_text =  contentView.findViewById(R.id.switch_on_text);
            TextView switch_off_text =  contentView.findViewById(R.id.switch_off_text);
            // A new listener is attached on every show, bound to this popup, both state labels and
            // this reservation.
            reserveSwitch.setOnCheckedChangeListener(new ReserveSwitchListener(this, switch_on_text,switch_off_text,adInfo));
        }
        // When this fails, nothing is displayed, yet the timer still runs and showCount is still
        // incremented.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            setAnimationStyle(R.style.reserve_popup_anim);
            // Anchored to the activity's decor view at the bottom, raised by 100 px.
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 100);
        }
        showCount++;
    }

    @Override
    public void dismiss() {
        try {
            // If the context is not an Activity, the cast throws and is caught, so super.dismiss
            // is skipped while showCount is still reset.
            Activity activity = (Activity) context;
            // Hides the content first when the activity is already finishing.
            if (activity.isFinishing()) {
                contentView.setVisibility(View.GONE);
            }
            super.dismiss();
        } catch (Exception ignored) {

        }
        showCount = 0;
    }

    class DismissTimer extends CountDownTimer {
        PopupWindow popup;

        public DismissTimer(long duration, long process, PopupWindow popup) {
            super(duration, process);
            this.popup = popup;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Acts only if the popup is still showing, so an earlier manual close makes this a
            // no-op.
            if (popup != null && popup.isShowing()) {
                if (context != null && context instanceof Activity) {
                    // Activity.isDestroyed exists only from API 17; below that, the destroyed
                    // check is skipped and dismiss runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (((Activity) context).isDestroyed()) return;
                    }
                }
                popup.dismiss();
            }
        }
    }
}
