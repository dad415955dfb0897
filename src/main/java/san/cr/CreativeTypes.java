package san.cr;

import android.text.TextUtils;

public class CreativeTypes {
    public static boolean setErrorMessage(MadsAd response) {
        return response != null && response.getVideoUrl() != null && getErrorMessage(response.getCreative());
    }

    public static boolean getErrorMessage(Creative status) {
        if (status == null) {
            return false;
        }
        switch (status.AdError()) {
            case 4:
            case 12:
            case 7:
            case 17:
            case 22:
            case 26:
            case 27:
            case 28:
                return true;
            default:
                return false;
        }
    }

    public static boolean getErrorCode(MadsAd response) {
        return response != null && getErrorCode(response.getCreative());
    }

    public static boolean getErrorCode(Creative status) {
        if (status == null) {
            return false;
        }
        switch (status.AdError()) {
            case 5:
            case 10:
                return true;
            default:
                return false;
        }
    }

    public static boolean AdError(MadsAd response) {
        return response != null && toString(response.getCreative());
    }

    public static boolean toString(Creative status) {
        if (status == null) {
            return false;
        }
        return status.AdError() == 3;
    }

    public static boolean getErrorMessage(MadsAd response) {
        return response != null && response.getCreative() != null && response.getCreative().AdError() == 7 && !TextUtils.isEmpty(response.getErrorMessage());
    }

    public static boolean toString(MadsAd response) {
        return response != null && AdError(response.getCreative());
    }

    public static boolean AdError(Creative status) {
        if (status == null) {
            return false;
        }
        switch (status.AdError()) {
            case 1:
            case 15:
                return true;
            default:
                return false;
        }
    }
}
