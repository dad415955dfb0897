/*
 * Abstract broadcast receiver holding an intent filter, which AdError() returns. prepareMessage
 * derives two values from an ad response's start interval, stores them and the install-success
 * code name on the response, passes the response to two handlers, then calls sendMessage, which
 * builds a request from the response and the ad request and submits it.
 */
package san.ae;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import san.bt.DeviceHelper;
import san.i.AdError$ErrorCode;

/**
 * Desc:广播接受者
 */

public abstract class AdError extends BroadcastReceiver {
    IntentFilter intentFilter;

    void sendMessage(san.i.getErrorMessage response, final san.ei.toString adRequest) {
        san.ak.setErrorMessage.toString builder = new san.ak.setErrorMessage.toString();
        // Copies the ad request, a true flag and the response's fields into the builder one call
        // at a time; the last call yields the request.
        san.ak.setErrorMessage request = builder.getErrorCode(adRequest).
                toString(true).
                getErrorMessage(response.getMinIntervalToStart()).
                AdError(response.setErrorMessage()).
                getErrorMessage(response.AdFormat()).
                AdError(response.getName()).
                toString(response.getErrorMessage()).
                setErrorMessage(response.getMinIntervalToReturn()).
                valueOf(response.getAdSize()).
                AdFormat(response.getLocalExtras()).
                values(response.setAdFormat()).AdError$ErrorCode();
        san.ei.getErrorCode.getErrorCode().getErrorMessage(request);
    }

    void prepareMessage(final san.i.getErrorMessage innerAdResponse, final san.ei.toString adRequest) throws Throwable {
        // Both values are derived by different helpers from the same start interval.
        final long playMillis = setHBResultData.getErrorMessage(innerAdResponse.getMinIntervalToStart());
        final long srcType = setHBResultData.getErrorCode(innerAdResponse.getMinIntervalToStart());
        innerAdResponse.getErrorMessage(playMillis);
        innerAdResponse.getName(srcType);
        innerAdResponse.getAdSize(AdError$ErrorCode.INSTALL_SUCCESS.getName());
        // The updated response goes to two handlers before sendMessage builds the request from it.
        san.i.toString.AdError().setErrorMessage().setErrorMessage(innerAdResponse);
        san.ei.AdError.getErrorMessage(innerAdResponse);
        sendMessage(innerAdResponse, adRequest);
    }

    public IntentFilter AdError() {
        return intentFilter;
    }
}
