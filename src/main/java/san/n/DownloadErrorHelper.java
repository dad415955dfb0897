/*
 * Reports the status of a stored download record, looked up by a converted key plus a second
 * string, as an int or a boolean. The raw key is first converted by toErrorCode, and an empty or
 * null key never reaches the store. When the record is COMPLETED, both lookups call the store with
 * SourceType.APP and then read the same key again, and that second read decides the answer. The
 * two static counters are shared by all methods here.
 */
package san.n;

import android.text.TextUtils;

import com.brivatix.common.source.entity.SourceType;
import com.brivatix.ex.xz.base.DownloadRecord;

public class DownloadErrorHelper {
    /**
     * Each step adds a constant to one counter and stores the sum modulo 128 in the other, so both
     * stay within 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * Converts the raw key through san.de.setErrorMessage.valueOf; lookupResult and checkMessage
     * use this converted form as the store key.
     */
    public static String toErrorCode(String str) {
        int i = 2 % 2;
        int next = stateB + 13;
        stateA = next % 128;
        String product = san.de.setErrorMessage.valueOf(str);
        if (next % 2 != 0) {
            int i2 = 27 / 0;
        }
        return product;
    }

    /**
     * Delegates to lookupResult with "" as the second argument and returns its -1, 0 or 1
     * unchanged.
     */
    public static int errorCodeOf(String str) {
        int i = 2 % 2;
        stateA = (stateB + 113) % 128;
        int intValue = lookupResult(str, "");
        int next = stateA + 115;
        stateB = next % 128;
        if (next % 2 == 0) {
            ((DownloadErrorHelper) null).hashCode();
        }
        return intValue;
    }

    // Returns 1 for a completed record, 0 for any other state and -1 when no record is found.
    public static int lookupResult(String str, String str2) {
        int i = 2 % 2;
        stateB = (stateA + 97) % 128;
        // TextUtils.isEmpty treats null as empty too, so neither case touches the store.
        if (TextUtils.isEmpty(str)) {
            stateA = (stateB + 47) % 128;
            stateA = (stateB + 35) % 128;
            return -1;
        }
        String errorCode = toErrorCode(str);
        // A null result means the store holds no record for this key and second argument.
        DownloadRecord.setErrorMessage localDataErrorCode = san.dd.toString.setErrorMessage().setErrorMessage(errorCode, str2);
        if (localDataErrorCode == null) {
            int next = stateB + 31;
            stateA = next % 128;
            if (next % 2 != 0) {
                int i2 = 73 / 0;
            }
            stateA = (stateB + 123) % 128;
            return -1;
        }
        // For a completed record, the store is called with SourceType.APP and the same key is read
        // again, so the answer reflects the state after that call; if the record is gone by then,
        // the null check below returns -1.
        if (localDataErrorCode == DownloadRecord.setErrorMessage.COMPLETED) {
            stateA = (stateB + 3) % 128;
            san.dd.toString.setErrorMessage().getErrorMessage(SourceType.APP, str2);
            localDataErrorCode = san.dd.toString.setErrorMessage().setErrorMessage(errorCode, str2);
            stateB = (stateA + 123) % 128;
        }
        if (localDataErrorCode == null) {
            int next = stateB + 111;
            stateA = next % 128;
            if (next % 2 != 0) {
                int i2 = 85 / 0;
            }
            stateA = (stateB + 125) % 128;
            return -1;
        }
        // In the StateInit table only COMPLETED maps to 1, so 1 comes back only if the re-read
        // record is still COMPLETED; any other state, such as one changed by the call above, falls
        // through to 0.
        if (StateInit.$SwitchMap$com$san$ex$xz$base$DownloadRecord$setErrorMessage[localDataErrorCode.ordinal()] == 1) {
            int next = stateB + 27;
            stateA = next % 128;
            if (next % 2 != 0) {
                ((DownloadErrorHelper) null).hashCode();
            }
            return 1;
        }
        stateB = (stateA + 119) % 128;
        stateB = (stateA + 19) % 128;
        return 0;
    }

    /**
     * Returns false for an empty key or a missing record, and true for a record in any state other
     * than COMPLETED.
     */
    public static boolean checkMessage(String str, String str2) {
        int i = 2 % 2;
        stateA = (stateB + 73) % 128;
        if (TextUtils.isEmpty(str)) {
            stateA = (stateB + 9) % 128;
            return false;
        }
        String errorCode = toErrorCode(str);
        DownloadRecord.setErrorMessage localDataErrorCode = san.dd.toString.setErrorMessage().setErrorMessage(errorCode, str2);
        if (localDataErrorCode == null) {
            stateB = (stateA + 71) % 128;
            stateB = (stateA + 57) % 128;
            return false;
        }
        if (localDataErrorCode != DownloadRecord.setErrorMessage.COMPLETED) {
            int next = stateA + 39;
            stateB = next % 128;
            if (next % 2 == 0) {
                int i2 = 14 / 0;
            }
            return true;
        }
        stateB = (stateA + 91) % 128;
        san.dd.toString.setErrorMessage().getErrorMessage(SourceType.APP, str2);
        boolean found;
        // Unlike lookupResult, this checks only whether a record still exists after the
        // SourceType.APP call, not what state it is in.
        if (san.dd.toString.setErrorMessage().setErrorMessage(errorCode, str2) != null) {
            stateA = (stateB + 17) % 128;
            found = true;
            stateB = (stateA + 113) % 128;
        } else {
            found = false;
            stateB = (stateA + 11) % 128;
        }
        int next = stateB + 67;
        stateA = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return found;
    }
}
