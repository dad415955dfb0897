/*
 * Implements getName for id -4, whose setErrorMessage always reports true with a null unit id.
 * toString accepts an ad only when hasSucceed() returns non-null.
 */
package san.ci;

import android.content.Context;

import san.be.getName;

public class setErrorMessage implements getName {

    @Override
    public int AdError() {
        return -4;
    }

    @Override
    public void setErrorMessage(String channelName, String adUnitId, getName.setErrorMessage callback) {
        callback.setErrorMessage(true, null);
    }

    @Override
    public boolean toString(san.cr.MadsAd hbInfoBean, int channelId) {
        if (hbInfoBean.hasSucceed() == null) {
            return false;
        }
        return true;
    }

    /**
     * AdError and getErrorCode below behave the same way. Each calls
     * ReserveAlarmRules.setErrorMessage with false and the "cardbutton" tag, then wraps the
     * returned flag in the result builder.
     */
    @Override
    public san.be.getErrorCode AdError(Context context, san.cr.MadsAd hbInfoBean, String sdkKey, san.be.setErrorMessage adShowCloseCallback) {
        boolean flag = san.cc.ReserveAlarmRules.setErrorMessage(context, hbInfoBean, false, "cardbutton");
        return new san.be.getErrorCode.getErrorCode_2(flag)
                .getErrorMessage();
    }

    @Override
    public san.be.getErrorCode getErrorCode(Context context, san.cr.MadsAd hbInfoBean, String sdkKey, san.be.setErrorMessage adShowCloseCallback) {
        boolean flag = san.cc.ReserveAlarmRules.setErrorMessage(context, hbInfoBean, false, "cardbutton");
        return new san.be.getErrorCode.getErrorCode_2(flag)
                .getErrorMessage();
    }
}
