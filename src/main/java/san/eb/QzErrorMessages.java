package san.eb;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import san.c.XorDecodeState;

public class QzErrorMessages {

    /* Obfuscation counters; they do not affect the returned messages. */
    private static int counterA = 0;
    private static int counterB = 1;
    public static final String PACKAGE_NAME;

    private static final byte[] NAME_BYTES = {
            (byte) 0x6C, (byte) 0x65, (byte) 0x6E, (byte) 0x6F, (byte) 0x76, (byte) 0x6F
            , (byte) 0x2E, (byte) 0x61, (byte) 0x6E, (byte) 0x79, (byte) 0x73, (byte) 0x68
            , (byte) 0x61, (byte) 0x72, (byte) 0x65,
    };
    static {
        String name = new String(NAME_BYTES);
        // Built once at class load from NAME_BYTES, using the platform default charset.
        PACKAGE_NAME = "com." + name + ".gps";
        // counterA is still 0 here, so step is 31, counterB becomes 31 and the branch below is not
        // taken.
        int step = counterA + 31;
        counterB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Maps an error code to its message.
     */
    public static String getErrorMessage(int errorCode) {
        counterA = (counterB + 7) % 128;
        // Every case, including default, assigns message, so this empty value is never returned.
        String message = "";

        // Codes outside 1 to 11 give "Unknown error".
        switch (errorCode) {
            case 1:
                message = "Unknown package";
                break;
            case 2:
              message = "Identify invalid";
              counterB = (counterA + 51) % 128;
              break;
            case 3:
                message = "File path empty";
                break;
            case 4:
                message = "File not exist";
                break;
            case 5:
                message = "Key invalid";
                break;
            case 6:
                message = "File invalid";
                break;
            case 7:
                message = "File unmatched";
                break;
            case 8:
                message = "Code error(unknown)";
                break;
            case 9:
                message = "Unsupport method";
                break;
            // Unlike the other cases, this message is computed on every call. It is interned, so
            // repeated calls return the same String instance.
            case 10:
              // In normal use, mask is 0, offset is 0, and the length is 14 because uptimeMillis
              // is positive. That length equals the size of KEY_CHARS.
              message = decrypt(
                  (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                  TextUtils.getOffsetBefore("", 0),
                  13 + Long.signum(SystemClock.uptimeMillis())
              ).intern();
              break;
            case 11:
                message = "call p2p cause illegal exception";
                break;
            default:
                message = "Unknown error";
                break;
        }

        return message;
    }

    /**
     * index * KEY_SEED wraps around as a long. The char cast keeps only the low 16 bits of the
     * combined value.
     */
    private static long KEY_SEED = -1504676134139547099L;
    private static char[] KEY_CHARS = new char[]{'I', '\ub24b', '\u6439', '\u161b', '\uc8f5', '\u7ad5', '\u2cb2',
            '\udf23', '\u914e', '\u432c', '\uf51b', '\ua7fb', '\u59d9', '\u0b85'};

    /**
     * Decodes a string from KEY_CHARS; the loop index is the counter shared with san.c.XorDecodeState under its lock.
     */
    private static String decrypt(char mask, int offset, int length) {
        // offset + length must be at most 14, the size of KEY_CHARS, or an
        // ArrayIndexOutOfBoundsException is thrown.
        char[] dest;

        // The loop index is a shared static field, so the lock on valueOf.getErrorCode must be
        // held for the whole loop.
        synchronized (XorDecodeState.getErrorCode) {
            dest = new char[length];
            // Reset before each decode because the shared index is left at the previous length
            // after the last call.
            XorDecodeState.getErrorMessage = 0;
            while (XorDecodeState.getErrorMessage < length) {
                // Each char is the table entry XOR (index * KEY_SEED) XOR mask, cut to 16 bits.
                dest[XorDecodeState.getErrorMessage] = (char) (int) (KEY_CHARS[offset + XorDecodeState.getErrorMessage]
                        ^ XorDecodeState.getErrorMessage * KEY_SEED ^ mask);
                XorDecodeState.getErrorMessage++;
            }
        }
        // Built from the local dest array after the lock is released, so the shared counter no
        // longer matters here.
        return new String(dest);
    }

    /**
     * Maps a QZ support error code to its message.
     */
    public static String getSupportErrorMessage(int errorCode) {
        // Every branch, including default, assigns message, so null is never returned.
        counterA = (counterB + 61) % 128;
        String message;
        // Codes 1003, 1004 and 1005 return the same text as codes 3, 4 and 6 of getErrorMessage.
        switch (errorCode) {
            case 1000:
                message = "QZ app not exist";
                counterB = (counterA + 13) % 128;
                break;
            case 1001:
                message = "QZ version low";
                break;
            case 1002:
                message = "System version low";
                break;
            case 1003:
                message = "File path empty";
                break;
            case 1004:
                message = "File not exist";
                break;
            case 1005:
                message = "File invalid";
                break;
            case 1006:
                message = "QZ not support";
                break;
            default:
                message = "Unknown support error";
        }
        return message;
    }
}
