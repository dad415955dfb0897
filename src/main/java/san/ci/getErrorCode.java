/*
 * Implements getName for id -3, and its setErrorMessage always reports true with a null unit id.
 * toString accepts an ad only when both the ad and its HB result data exist. When AdFormat() is
 * true, it also requires the result data's setErrorMessage() to be true. Both builder methods take
 * their flag from AdError.toString.
 */
package san.ci;

import android.content.Context;

import san.be.getName;

public class getErrorCode implements getName {

    @Override
    public int AdError() {
        return -3;
    }

    @Override
    public void setErrorMessage(String channelName, String adUnitId, getName.setErrorMessage callback) {
        callback.setErrorMessage(true, null);
    }

    @Override
    public boolean toString(san.cr.MadsAd hbInfoBean, int channelId) {
        if (hbInfoBean == null || hbInfoBean.getHBResultData() == null) {
            return false;
        }
        // Ads for which AdFormat() is false pass once the result data exists.
        if (hbInfoBean.AdFormat() && !hbInfoBean.getHBResultData().setErrorMessage()) {
            return false;
        }
        return true;
    }

    @Override
    public san.be.getErrorCode AdError(Context context, san.cr.MadsAd hbInfoBean, String sdkKey, san.be.setErrorMessage adShowCloseCallback) {
        boolean flag = AdError.toString(hbInfoBean, adShowCloseCallback.getErrorMessage, adShowCloseCallback.getName);
        return new san.be.getErrorCode.getErrorCode_2(flag)
                .AdError(false)
                .getErrorMessage();
    }

    /**
     * Unlike AdError above, this also sets setErrorMessage(true) on the builder before
     * AdError(false).
     */
    @Override
    public san.be.getErrorCode getErrorCode(Context context, san.cr.MadsAd hbInfoBean, String sdkKey, san.be.setErrorMessage adShowCloseCallback) {
        boolean flag = AdError.toString(hbInfoBean, adShowCloseCallback.getErrorMessage, adShowCloseCallback.getName);
        return new san.be.getErrorCode.getErrorCode_2(flag)
                .setErrorMessage(true)
                .AdError(false)
                .getErrorMessage();
    }

}
