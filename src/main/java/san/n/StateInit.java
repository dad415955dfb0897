/*
 * Builds a table once, at class load, indexed by DownloadRecord.setErrorMessage ordinal and read
 * by lookupResult; COMPLETED gets 1 and every other entry stays 0.
 */
package san.n;

import com.brivatix.ex.xz.base.DownloadRecord;

// Maps DownloadRecord.setErrorMessage ordinals to switch case numbers.
class StateInit {
    static final int[] $SwitchMap$com$san$ex$xz$base$DownloadRecord$setErrorMessage;
    private static int stateA = 0;
    private static int stateB = 1;

    static {
        stateA = 0;
        stateB = 1;
        int[] map = $SwitchMap$com$san$ex$xz$base$DownloadRecord$setErrorMessage = new int[DownloadRecord.setErrorMessage.values().length];
        try {
            // If the enum has no COMPLETED, the NoSuchFieldError is swallowed and every entry
            // stays 0.
            map[DownloadRecord.setErrorMessage.COMPLETED.ordinal()] = 1;
            stateA = (stateB + 101) % 128;
        } catch (NoSuchFieldError e) {
        }
        int next = stateB + 15;
        stateA = next % 128;
        if (next % 2 != 0) {
            int i3 = 68 / 0;
        }
    }

}
