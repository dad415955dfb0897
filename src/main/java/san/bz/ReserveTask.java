/*
 * Background task that saves the listener's reservation through ReservationStore, then notifies
 * "operate_reserve" observers and reports action code 4 for the popup's current reservation.
 */
package san.bz;

import com.brivatix.ads.Task;

import san.bv.ReservationStore;
import san.dg.ListenerChangeNotifier;

class ReserveTask extends Task {
    final ReserveSwitchListener listener;
    ReserveTask(ReserveSwitchListener listener){
        this.listener = listener;
    }
    @Override
    public void execute() throws Exception {
        ReservationStore.getInstance().save(listener.adInfo);
    }

    @Override
    public void callBack(Exception e) {
        ListenerChangeNotifier.getInstance().notifyChange("operate_reserve");
        // The popup's reservation may differ from the one saved if show ran again meanwhile.
        if(this.listener.owner.adInfo != null){
            san.bq.ReserveStats.reportAction(this.listener.owner.adInfo.values_3, this.listener.owner.adInfo.getExtra("toastId"), this.listener.owner.adInfo, 4);
        }
    }
}
