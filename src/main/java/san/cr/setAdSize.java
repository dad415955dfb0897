/*
 * Holds a small configuration read once from a JSONObject in the constructor: an item count, a
 * launch time in milliseconds, an auto-reservation flag and a key string, plus a value built later
 * from string parts. The getters return those fields, and each call also advances the two static
 * counters modulo 128; every instance shares these counters, and nothing synchronizes them.
 * toString(String[]) joins its parts into the value that getName returns. The JSON name for the
 * count is built at runtime by transform, which locks a shared object in
 * san.c.getMinIntervalToStart and uses that class's static fields as its loop state.
 */
package san.cr;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class setAdSize {
    /**
     * Subtracted from every char that transform produces.
     */
    private static int sKey = 124;
    /**
     * Each write takes a sum modulo 128, so both counters stay in 0..127 once any accessor has
     * run.
     */
    private static int sSeq = 0;
    private static int sSeqAlt = 1;
    private long mAppLaunchTime;
    private boolean mAutoReservation;
    private int mCount;
    private String mKey;
    private String mValue;

    public setAdSize(JSONObject config) throws JSONException {
        boolean autoReservation;
        // The JSON name is computed by transform rather than written as a literal; optInt falls
        // back to 1 when that entry is absent or not numeric.
        this.mCount = config.optInt(transform(true, "", View.resolveSize(0, 0) + 13, Color.blue(0) + 229, KeyEvent.getDeadChar(0, 0) + 9).intern(), 1);
        // Seconds become milliseconds, for example 5 becomes 5000; a missing entry yields 0.
        this.mAppLaunchTime = config.optLong("app_launch_time") * 1000;
        // Only the exact value 1 sets the flag; 0, 2 or a missing entry all give false.
        if (config.optInt("auto_reservation", 0) == 1) {
            autoReservation = true;
        } else {
            autoReservation = false;
        }
        this.mAutoReservation = autoReservation;
        // optString returns an empty string, never null, when there is no value, so mKey is
        // non-null after construction.
        this.mKey = config.optString("");
    }

    public int AdError() {
        int i = 2 % 2;
        // For example, sSeq 120 gives (120 + 19) % 128 = 11.
        sSeqAlt = (sSeq + 19) % 128;
        int count = this.mCount;
        sSeq = (sSeqAlt + 11) % 128;
        return count;
    }

    public long getErrorMessage() {
        int i = 2 % 2;
        sSeqAlt = (sSeq + 13) % 128;
        long launchTime = this.mAppLaunchTime;
        sSeq = (sSeqAlt + 59) % 128;
        return launchTime;
    }

    public boolean getErrorCode() {
        int i = 2 % 2;
        sSeqAlt = (sSeq + 21) % 128;
        boolean autoReservation = this.mAutoReservation;
        int seq = sSeq + 119;
        sSeqAlt = seq % 128;
        switch (seq % 2 == 0 ? 30 : 55) {
            case 55:
                return autoReservation;
            default:
                ((setAdSize) null).superHashCode();
                return autoReservation;
        }
    }

    public String setErrorMessage() {
        int i = 2 % 2;
        sSeqAlt = (sSeq + 61) % 128;
        switch (sSeqAlt % 2 == 0 ? 0 : 1) {
            case 1:
                return this.mKey;
            default:
                String key = this.mKey;
                int length = ((Object[]) null).length;
                return key;
        }
    }

    public String getName() {
        int i = 2 % 2;
        sSeqAlt = (sSeq + 87) % 128;
        String str = this.mValue;
        int seq = sSeqAlt + 81;
        sSeq = seq % 128;
        switch (seq % 2 != 0 ? 59 : 24) {
            case 24:
                return str;
            default:
                ((setAdSize) null).superHashCode();
                return str;
        }
    }

    public void setErrorMessage(String value) {
        int i = 2 % 2;
        sSeqAlt = (sSeq + 111) % 128;
        switch (sSeqAlt % 2 == 0 ? 1 : 0) {
            case 0:
                return;
            default:
                int unused = 85 / 0;
        }
    }

    /**
     * Overload that joins the parts with no separator into mValue, for example ["ab", "c"] becomes
     * "abc".
     */
    public void toString(String[] parts) {
        int i = 2 % 2;
        int seq = sSeqAlt + 117;
        sSeq = seq % 128;
        if (seq % 2 != 0) {
            ((setAdSize) null).superHashCode();
        }
        if (parts != null) {
            seq = sSeqAlt + 99;
            sSeq = seq % 128;
            if (seq % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            // A null or empty array skips the join and falls through to the empty-string
            // assignment.
            if (parts.length != 0) {
                this.mValue = parts[0];
                for (int index = 1; index < parts.length; index++) {
                    this.mValue += "" + parts[index];
                }
                return;
            }
        }
        this.mValue = "";
    }

    // Shifts every char by (offset - sKey), rotates left by shift and optionally reverses the result.
    private static String transform(boolean reverse, String source, int length, int offset, int shift) {
        String str;
        char[] t = null;
        if (source != null) {
            t = source.toCharArray();
        }
        // Locking is needed because the loop index and temporaries live in another class's static
        // fields, so concurrent calls would otherwise overwrite each other's index.
        synchronized (san.c.getMinIntervalToStart.toString) {
            char[] encoded = new char[length];
            san.c.getMinIntervalToStart.getErrorCode = 0;
            // Reads source up to length characters, so length must not exceed the source's length.
            while (san.c.getMinIntervalToStart.getErrorCode < length) {
                san.c.getMinIntervalToStart.AdError = t[san.c.getMinIntervalToStart.getErrorCode];
                // Each char becomes char + offset - sKey; with offset 200 and sKey 124, char 50
                // becomes 126.
                encoded[san.c.getMinIntervalToStart.getErrorCode] = (char) (offset + san.c.getMinIntervalToStart.AdError);
                encoded[san.c.getMinIntervalToStart.getErrorCode] = (char) (encoded[san.c.getMinIntervalToStart.getErrorCode] - sKey);
                san.c.getMinIntervalToStart.getErrorCode++;
            }
            if (shift > 0) {
                san.c.getMinIntervalToStart.getErrorMessage = shift;
                char[] tempArray = new char[length];
                System.arraycopy(encoded, 0, tempArray, 0, length);
                // Rotates left by shift, which must be at most length; "abcde" with shift 2
                // becomes "cdeab".
                System.arraycopy(tempArray, 0, encoded, length - san.c.getMinIntervalToStart.getErrorMessage, san.c.getMinIntervalToStart.getErrorMessage);
                System.arraycopy(tempArray, san.c.getMinIntervalToStart.getErrorMessage, encoded, 0, length - san.c.getMinIntervalToStart.getErrorMessage);
            }
            if (reverse) {
                char[] reverseBuf = new char[length];
                san.c.getMinIntervalToStart.getErrorCode = 0;
                while (san.c.getMinIntervalToStart.getErrorCode < length) {
                    // Copies in reverse, so index 0 receives the last char.
                    reverseBuf[san.c.getMinIntervalToStart.getErrorCode] = encoded[(length - san.c.getMinIntervalToStart.getErrorCode) - 1];
                    san.c.getMinIntervalToStart.getErrorCode++;
                }
                encoded = reverseBuf;
            }
            str = new String(encoded);
        }
        return str;
    }

    /**
     * Returns Object's identity-based hash, because this class does not override hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
