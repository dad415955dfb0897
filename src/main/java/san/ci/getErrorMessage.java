/*
 * Implements getName for id 7, handing the given unit id straight back through the callback with
 * true. toString matches only when the channel id equals 7.
 */
package san.ci;

import android.content.Context;

import san.be.getName;

public class getErrorMessage implements getName {

    @Override
    public int AdError() {
        return 7;
    }

    @Override
    public void setErrorMessage(String channelName, String adUnitId, getName.setErrorMessage callback) {
        callback.setErrorMessage(true, adUnitId);
    }

    @Override
    public boolean toString(san.cr.MadsAd hbInfoBean, int channelId) {
        return AdError() == channelId;
    }

    @Override
    public san.be.getErrorCode AdError(Context context, san.cr.MadsAd hbInfoBean, String sdkKey, san.be.setErrorMessage adShowCloseCallback) {
        // The call is made for its effect; whatever it returns, the result built here always
        // carries true.
        san.dv.AdError.getErrorMessage(context, hbInfoBean, true, adShowCloseCallback.AdError$ErrorCode);
        return new san.be.getErrorCode.getErrorCode_2(true)
                .getErrorMessage();
    }

    /**
     * The only differences from AdError are passing false to san.dv.AdError.getErrorMessage and
     * setting setErrorMessage(true) on the builder.
     */
    @Override
    public san.be.getErrorCode getErrorCode(Context context, san.cr.MadsAd hbInfoBean, String sdkKey, san.be.setErrorMessage adShowCloseCallback) {
        san.dv.AdError.getErrorMessage(context, hbInfoBean, false, adShowCloseCallback.AdError$ErrorCode);
        return new san.be.getErrorCode.getErrorCode_2(true)
                .setErrorMessage(true)
                .getErrorMessage();
    }
}
