package san.dz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The call-to-action button of an ad. Once registered for an ad, a click reports the point
 * inside the button where it was touched.
 */
@SuppressLint("AppCompatCustomView")
public class setErrorMessage extends TextView {
    private static final String TAG = "Ad.ActionButton";

    private san.cr.MadsAd adData;
    private ClickListener clickListener;
    /**
     * Position of the last ACTION_DOWN in pixels relative to this view, truncated to int.
     */
    private int touchX;
    private int touchY;

    public setErrorMessage(Context context) {
        super(context);
    }

    public setErrorMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public setErrorMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier ad and listener. The click handler reads the fields at click time, not
     * the arguments.
     */
    public void registerClick(san.cr.MadsAd adData, ClickListener listener) {
        this.adData = adData;
        this.clickListener = listener;
        setOnClickListener(v -> {
            san.cl.SanLog.debug(TAG, "#click placement_id = " + this.adData.getPlacementId());
            if (clickListener != null) {
                // A click with no preceding touch, such as performClick or a key press, reports
                // the last stored point, or 0,0 if there was none.
                clickListener.onClick(touchX, touchY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored on DOWN and then passed to super, so the click that super fires on UP reports
        // where the touch began.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Drops the ad and the listener; later clicks do nothing.
     */
    public void destroy() {
        // Removing the click listener keeps a later click from logging with a null adData.
        setOnClickListener(null);
        clickListener = null;
        adData = null;
    }

    public interface ClickListener {
        void onClick(int x, int y);
    }
}
