package san.bz;

import com.brivatix.ads.Task;

import san.bv.toString;
import san.dg.getErrorCode;

class ReserveTask extends Task {
    final ReserveSwitchListener listener;
    ReserveTask(ReserveSwitchListener listener){
        this.listener = listener;
    }
    @Override
    public void execute() throws Exception {
        toString.getErrorCode().toString(listener.adInfo);
    }

    @Override
    public void callBack(Exception e) {
        getErrorCode.AdError().AdError("operate_reserve");
        if(this.listener.owner.adInfo != null){
            san.bq.setErrorMessage.getErrorMessage(this.listener.owner.adInfo.values_3, this.listener.owner.adInfo.setErrorMessage("toastId"), this.listener.owner.adInfo, 4);
        }
    }
}
