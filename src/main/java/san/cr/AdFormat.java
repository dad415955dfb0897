package san.cr;

import android.text.TextUtils;

public class AdFormat {
    public static boolean setErrorMessage(getErrorMessage response) {
        return response != null && response.onPlacementStartLoad() != null && getErrorMessage(response.hasSucceedByPassingRestrictions());
    }

    public static boolean getErrorMessage(valueOf status) {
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

    public static boolean getErrorCode(getErrorMessage response) {
        return response != null && getErrorCode(response.hasSucceedByPassingRestrictions());
    }

    public static boolean getErrorCode(valueOf status) {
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

    public static boolean AdError(getErrorMessage response) {
        return response != null && toString(response.hasSucceedByPassingRestrictions());
    }

    public static boolean toString(valueOf status) {
        if (status == null) {
            return false;
        }
        return status.AdError() == 3;
    }

    public static boolean getErrorMessage(getErrorMessage response) {
        return response != null && response.hasSucceedByPassingRestrictions() != null && response.hasSucceedByPassingRestrictions().AdError() == 7 && !TextUtils.isEmpty(response.getErrorMessage());
    }

    public static boolean toString(getErrorMessage response) {
        return response != null && AdError(response.hasSucceedByPassingRestrictions());
    }

    public static boolean AdError(valueOf status) {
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
