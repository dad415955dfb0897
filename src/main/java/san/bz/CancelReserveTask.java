/*
 * Background task that cancels the listener's reservation with reason "user_cancel", then notifies
 * "operate_reserve" observers and reports action code 3.
 */
package san.bz;

import com.brivatix.ads.Task;

import san.dg.ListenerChangeNotifier;

class CancelReserveTask extends Task {
    final ReserveSwitchListener listener;
    CancelReserveTask(ReserveSwitchListener listener){
        this.listener = listener;
    }

    @Override
    public void execute() throws Exception {
        listener.adInfo.cancel("user_cancel");
    }

    @Override
    public void callBack(Exception e) {
        ListenerChangeNotifier.getInstance().notifyChange("operate_reserve");
        // Reads the popup's current reservation, which a later show call may have replaced since
        // this task was created.
        if(this.listener.owner.adInfo != null){
            san.bq.ReserveStats.reportAction(this.listener.owner.adInfo.values_3, this.listener.owner.adInfo.getExtra("toastId"), this.listener.owner.adInfo, 3);
        }

    }
}
