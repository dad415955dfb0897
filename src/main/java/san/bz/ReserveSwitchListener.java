/*
 * Reacts to the reserve switch. Turning it on shows the "on" label, sets AdError_3, records the
 * reserve time and runs ReserveTask. Turning it off shows the "off" label and runs
 * CancelReserveTask. Both tasks go through TaskHelper and read this listener's reservation and
 * owning popup.
 */
package san.bz;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brivatix.ads.TaskHelper;

import san.bq.Reservation;

class ReserveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TextView onView;
    final TextView offView;
    final Reservation adInfo;
    final ReservePopup owner;
    ReserveSwitchListener(ReservePopup target, TextView onText, TextView offText, Reservation adInfo){
        this.owner = target;
        this.onView = onText;
        this.offView = offText;
        this.adInfo = adInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            onView.setVisibility(View.VISIBLE);
            offView.setVisibility(View.GONE);
            // Flag and time are set on the reservation before ReserveTask saves it.
            adInfo.AdError_3 = true;
            adInfo.markReserveTime();
            TaskHelper.getInstance().run(new ReserveTask(this));
        } else {

            onView.setVisibility(View.GONE);
            offView.setVisibility(View.VISIBLE);
            TaskHelper.getInstance().run(new CancelReserveTask(this));
        }
    }
}
