/*
 * Handles progress, completion and failure callbacks for a task made of multi-part records. On
 * completion it adds up the error codes of the task's records, stores the sum on the task, calls
 * the task's AdError$ErrorCode, and passes the task and the sum to the owner. The static counters
 * cursor and index are advanced on each callback and choose which branch runs. decode builds a log
 * tag from its arguments while holding a shared lock.
 */
package san.n;

import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

import san.c.KeyStreamDecodeState;

class RecordCallback implements san.bi.getErrorCode.getErrorCode_2 {
    /**
     * keyMask, keyOffset and keyChar are XORed into every character that decode produces.
     */
    private static long keyMask = 0L;
    private static int keyOffset = 0;
    private static char keyChar = '\u09dd';
    /**
     * cursor and index stay in 0..127 because of the % 128. Each callback sets one of them from
     * the other plus a constant.
     */
    private static int cursor = 0;
    private static int index = 1;

    final setErrorMessage task;

    final toString owner;

    /**
     * task and owner are fixed here; each callback reads task, but only the two completion
     * callbacks use owner.
     */
    RecordCallback(toString owner, setErrorMessage task) {
        this.owner = owner;
        this.task = task;
    }

    @Override // san.bi.getErrorCode.getErrorCode_2
    public void AdError(String str, long j, long j2) {
        int i = 2 % 2;
        // Example: with index 1, i2 is 78, so cursor becomes 78, and since 78 is even, case 1
        // runs.
        int i2 = index + 77;
        cursor = i2 % 128;
        switch (i2 % 2 != 0 ? 0 : 1) {
            case 1:
                // Only the first long argument is forwarded to the task's item; str and j2 are
                // ignored.
                this.task.setAdFormat().getItem().setErrorMessage(j);
                break;
            default:
                this.task.setAdFormat().getItem().setErrorMessage(j);
                // Throws NullPointerException when this branch is reached.
                ((RecordCallback) null).superHashCode();
                break;
        }
        int i4 = cursor;
        int i5 = i4 + 85;
        index = i5 % 128;
    }

    @Override // san.bi.getErrorCode.getErrorCode_2
    public void getErrorMessage(String str, long j, long j2) {
        long j3;
        int i = 2 % 2;
        int i2 = index + 21;
        cursor = i2 % 128;
        // The sum starts at 1 when i2 is odd and at 0 when it is even. Example: index 1 gives i2 =
        // 22, so j3 starts at 0.
        switch (i2 % 2 != 0 ? 1 : 0) {
            case 1:
                j3 = 1;
                break;
            default:
                j3 = 0;
                break;
        }
        for (com.brivatix.common.source.entity.setErrorMessage setErrormessage : this.task.setAdFormat().getMultiPartRecords()) {
            j3 += setErrormessage.getErrorCode();
        }
        this.task.toString(j3);
        this.task.AdError$ErrorCode();
        // The owner gets the second long argument j2 as its middle value, not a value read from
        // the task.
        this.owner.toString(this.task, j2, j3);
        int i3 = cursor + 101;
        index = i3 % 128;
        if (i3 % 2 == 0) {
            // Throws NullPointerException when this branch is reached.
            ((RecordCallback) null).superHashCode();
        }
    }

    @Override // san.bi.getErrorCode.getErrorCode_2
    public void AdError(String str, boolean z) {
        int i2 = 2 % 2;
        int i3 = cursor;
        int i4 = i3 + 29;
        index = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 9 / 0;
            int i = !z ? 0 : 1;
            switch (i) {
                case 0:
                    this.task.AdError(true);
                    return;
                default:
                    break;
            }
        } else if (!z) {
            this.task.AdError(true);
            return;
        }
        long j = 0;
        Iterator<com.brivatix.common.source.entity.setErrorMessage> it = this.task.setAdFormat().getMultiPartRecords().iterator();
        int i7 = index;
        cursor = (i7 + 119) % 128;
        while (it.hasNext()) {
            j += it.next().getErrorCode();
        }
        // Logs the sum as decimal text under a tag built by decode.
        san.cl.SanLog.toString(decode("", "", (char) TextUtils.getTrimmedLength(""), "", View.resolveSize(0, 0)).intern(), j + "");
        this.task.toString(j);
        this.task.AdError$ErrorCode();
        // Unlike getErrorMessage, the owner's middle value here comes from task.setErrorMessage()
        // rather than from a callback argument.
        this.owner.toString(this.task, this.task.setErrorMessage(), j);
    }

    /**
     * Clones the key and seed characters, XORs c into key slot 0 and adds i to seed slot 2. For
     * each data character it then updates a four-slot rolling state using multiplication by 32718
     * and division and remainder by 65535, and XORs the character with the new key slot and the
     * static key fields.
     */
    private static String decode(String str, String str2, char c, String str3, int i) {
        char[] keyChars = str3 != null ? str3.toCharArray() : null;
        char[] dataChars = str2 != null ? str2.toCharArray() : null;
        char[] seedChars = str != null ? str.toCharArray() : null;
        String result;
        // The loop counter and the temporary value live in static fields of AdError, so concurrent
        // calls must be serialized on this lock.
        synchronized (AdError.getErrorCode) {
            char[] cArr2 = keyChars.clone();
            char[] cArr3 = seedChars.clone();
            cArr2[0] = (char) (cArr2[0] ^ c);
            cArr3[2] = (char) (cArr3[2] + i);
            int length = dataChars.length;
            char[] cArr4 = new char[length];
            AdError.AdError = 0;
            while (AdError.AdError < length) {
                // Example: at position 0, i4 is 2 and i5 is 3, so seed slot 2 feeds the update of
                // key and seed slot 3.
                int i4 = (AdError.AdError + 2) % 4;
                int i5 = (AdError.AdError + 3) % 4;
                AdError.toString = (char) (((cArr2[AdError.AdError % 4] * 32718) + cArr3[i4]) % 65535);
                cArr3[i5] = (char) (((cArr2[i5] * 32718) + cArr3[i4]) / 65535);
                cArr2[i5] = AdError.toString;
                cArr4[AdError.AdError] = (char) (dataChars[AdError.AdError] ^ cArr2[i5] ^ keyMask ^ keyOffset ^ keyChar);
                AdError.AdError++;
            }
            result = new String(cArr4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
