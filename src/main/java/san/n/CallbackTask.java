/*
 * Runs on the UI thread and passes the owner and the MOBILE_PAUSE status to the owner's
 * access$2200, whichever branch the static counters select. Each call advances sequenceA and
 * sequenceB, which all instances share.
 */
package san.n;

import com.brivatix.ads.Task;
import com.brivatix.ex.xz.base.DownloadRecord;

/**
 * For Handling UI Thread Task.
 */
class CallbackTask extends Task.UICallBackTask {

    final getErrorMessage owner;

    /**
     * Both counters are rewritten on every call and are not synchronized; % 128 keeps them in
     * 0..127.
     */
    private static int sequenceA = 0;
    private static int sequenceB = 1;

    CallbackTask(getErrorMessage owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void callBackOnUIThread() {
        // rolling counters pick the branch taken below
        int offset = sequenceA;
        int loss = -31;
        int local1 = -loss;
        int local2 = (offset | local1) << 1;
        int local3 = -(~(offset & local1) & (offset | local1));
        // These bit steps reduce to local4 = sequenceA + 31. From the start value 0 this gives 31,
        // which is odd, so the default branch runs and sequenceB becomes 31.
        int local4 = (local2 & local3) + (local2 | local3);
        sequenceB = local4 % 128 ;
        switch(local4 % 2 == 0 ? 'L' : 'c') {
            case 'L':
                getErrorMessage.access$2200(this.owner,  DownloadRecord.setErrorMessage.MOBILE_PAUSE);
                try {
                    ((CallbackTask) null).superHashCode();
                } catch (Throwable error) {
                    throw error;
                }
                break;
            default:
                getErrorMessage.access$2200(this.owner, DownloadRecord.setErrorMessage.MOBILE_PAUSE);
                break;
        }
        int offset1 = sequenceB;
        int num = -77;
        int local5 = ~-num;
        int local6 = offset1 - local5;
        int local7 = local6 - 1;
        // In the same way, local7 = sequenceB + 77, so 31 gives 108, which is stored in sequenceA;
        // 108 is even, so the call returns.
        sequenceA = local7 % 128;
        switch(local7 % 2 != 0 ? 0 : 1) {
            default:
                return;
            case 0:
                try {
                    int unused = 31 / 0;
                } catch (Throwable error) {
                    throw error;
                }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
