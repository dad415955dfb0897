/*
 * Processes one download record in the background through
 * san.dd.toString.setErrorMessage().AdError. Afterwards, if san.bt.NetUtils.values returns zero
 * for the group's owner, it passes a string built by decode to that owner through access$1900.
 * RecordListTask creates one instance for each queued record and passes itself as the group.
 */
package san.n;

import com.brivatix.ads.Task;
import com.brivatix.ex.xz.base.DownloadRecord;

import san.c.getMinIntervalToReturn;

class RecordTask extends Task {
    /**
     * Source table that decode copies from; params[0] and params[1] select the slice.
     */
    private static char[] cipherChars = {};
    final DownloadRecord record;
    /**
     * Only its owner is read, in callBack.
     */
    final RecordListTask group;

    RecordTask(RecordListTask group, DownloadRecord record) {
        this.group = group;
        this.record = record;
    }

    @Override
    public void execute() throws Exception {
        san.dd.toString.setErrorMessage().AdError(this.record);
    }

    @Override
    public void callBack(Exception ex) {
        // Any nonzero value ends the callback without notifying the owner.
        if (san.bt.NetUtils.values(this.group.owner) != 0) {
            return;
        }

        getErrorMessage.access$1900(this.group.owner, decode("", new int[]{}, true).intern());
    }

    // Rebuilds a string from the character table using the given mask, offsets and flags.
    private static String decode(String mask, int[] params, boolean reverse) {
        try {
            byte[] maskBytes = null;
            if (mask != null) {
                maskBytes = mask.getBytes("ISO-8859-1");
            }
            String result;
            // Holds a shared lock because the loop index is the static field
            // getMinIntervalToReturn.setErrorMessage; without the lock, concurrent calls would
            // overwrite each other's index.
            synchronized (getMinIntervalToReturn.getErrorMessage) {
                // params is read as offset, length, shift and rotation, in that order; shift is
                // applied last, after rotation and reversal.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(cipherChars, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';
                    getMinIntervalToReturn.setErrorMessage = 0;
                    while (getMinIntervalToReturn.setErrorMessage < length) {
                        // Each output char is twice the table char minus the previous output char,
                        // plus one where the mask byte is 1. For example, table char 50 with mask
                        // 1 and previous 0 gives 101. The mask needs at least length bytes.
                        if (maskBytes[getMinIntervalToReturn.setErrorMessage] == 1) {
                            decoded[getMinIntervalToReturn.setErrorMessage] = (char) ((chars[getMinIntervalToReturn.setErrorMessage]
                                    << 1) + 1 - previous);
                        } else {
                            decoded[getMinIntervalToReturn.setErrorMessage] = (char) ((chars[getMinIntervalToReturn.setErrorMessage]
                                    << 1) - previous);
                        }
                        previous = decoded[getMinIntervalToReturn.setErrorMessage];
                        getMinIntervalToReturn.setErrorMessage++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places: for length 5 and rotation 2, abcde becomes
                // cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    getMinIntervalToReturn.setErrorMessage = 0;
                    while (getMinIntervalToReturn.setErrorMessage < length) {
                        reversed[getMinIntervalToReturn.setErrorMessage] = chars[length - getMinIntervalToReturn.setErrorMessage
                                - 1];
                        getMinIntervalToReturn.setErrorMessage++;
                    }
                    chars = reversed;
                }
                // Subtracts the same shift from every char; a shift of zero or less leaves the
                // chars unchanged.
                if (shift > 0) {
                    getMinIntervalToReturn.setErrorMessage = 0;
                    while (getMinIntervalToReturn.setErrorMessage < length) {
                        chars[getMinIntervalToReturn.setErrorMessage] = (char) (chars[getMinIntervalToReturn.setErrorMessage]
                                - params[2]);
                        getMinIntervalToReturn.setErrorMessage++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
