/*
 * Classifies an AdError by the integer code read from the values object its hasFinished() returns,
 * with each public method testing one fixed set of codes. The AdError overloads delegate to the
 * values overloads, and every step returns false on a null argument or a null status rather than
 * throwing.
 */
package san.ag;

import android.text.TextUtils;

public class AdFormat {
    /**
     * Also requires onPlacementStartLoad() to be non-null before the code-set test below is
     * applied.
     */
    public static boolean getErrorMessage(AdError errorCode) {
        return errorCode != null && errorCode.onPlacementStartLoad() != null && toString(errorCode.hasFinished());
    }

    /**
     * A null status counts as no match. Example: code 17 gives true and code 5 gives false.
     */
    public static boolean toString(values status) {
        if (status == null) {
            return false;
        }
        final int code = status.AdError();
        return code == 4 || code == 12 || code == 7 || code == 17 || code == 22
                || code == 26 || code == 27 || code == 28;
    }

    /**
     * Delegates to AdError(values), so only codes 5 and 10 match here.
     */
    public static boolean toString(AdError errorCode) {
        return errorCode != null && AdError(errorCode.hasFinished());
    }

    public static boolean AdError(values status) {
        if (status == null) {
            return false;
        }
        final int code = status.AdError();
        return code == 5 || code == 10;
    }

    /**
     * Delegates to getErrorMessage(values), which matches code 3 alone.
     */
    public static boolean AdError(AdError errorCode) {
        return errorCode != null && getErrorMessage(errorCode.hasFinished());
    }

    public static boolean getErrorMessage(values status) {
        if (status == null) {
            return false;
        }
        return status.AdError() == 3;
    }

    /**
     * Requires code 7 and a non-empty setErrorMessage() string. hasFinished() is called twice, so
     * both calls must return the same status.
     */
    public static boolean setErrorMessage(AdError errorCode) {
        return errorCode != null && errorCode.hasFinished() != null && (errorCode.hasFinished().AdError() == 7) && !TextUtils.isEmpty(errorCode.setErrorMessage());
    }

    /**
     * Uses the set of codes 1 and 15.
     */
    public static boolean getErrorCode(AdError errorCode) {
        return errorCode != null && setErrorMessage(errorCode.hasFinished());
    }

    public static boolean setErrorMessage(values status) {
        if (status == null) {
            return false;
        }
        final int code = status.AdError();
        return code == 1 || code == 15;
    }

}
