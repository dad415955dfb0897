package san.df;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import san.aj.setErrorMessage;
import san.bf.valueOf;
import san.e.AdInfo;

/**
 * Loads a source for a message string. The message must be set with AdError(String) before
 * getErrorMessage runs, or the caller gets an error at once.
 */
public class SourceLoader {
    static int opCount = 0;
    static int opIndex = 1;
    private static int[] key;

    static {
        key = new int[]{};
    }

    private Context appContext;
    String message;

    public SourceLoader(@NonNull Context context) {
        // Keeps only the application context, so holding a loader does not keep an activity alive.
        this.appContext = context.getApplicationContext();
    }

    // Reads the message of the given instance for the load callback.
    static String messageOf(SourceLoader adError) {
        int OP_1 = 2 % 2;
        int op = opIndex + 63;
        opCount = op % 128;
        String message = adError.message;
        int op2 = opCount + 61;
        opIndex = op2 % 128;
        switch (op2 % 2 == 0 ? 17 : 16) {
            case 16:
                return message;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return message;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Replaces the message used by later getErrorMessage calls. Callbacks that already exist also
     * read the new value.
     */
    public void AdError(String message) {
        int OP_1 = 2 % 2;
        int op = opIndex + 123;
        opCount = op % 128;
        switch (op % 2 != 0 ? 'N' : 31) {
            case 31:
                this.message = message;
                break;
            default:
                this.message = message;
                try {
                    Object obj = null;
                    obj.hashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        int op2 = opCount + 41;
        opIndex = op2 % 128;
        switch (op2 % 2 == 0 ? (char) 0 : (char) 24) {
            default:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable th2) {
                    throw th2;
                }
            case 24:
                return;
        }
    }

    /**
     * A null callback returns without any call. No context or an empty message gives the callback
     * an error. If valueOf.getErrorCode accepts the message, the answer is synchronous; otherwise
     * a load starts with j.
     */
    public void getErrorMessage(getErrorCode getErrorCode2, String str, String str2, long j) {
        int OP_1 = 2 % 2;
        if (getErrorCode2 == null) {
            return;
        }
        check:
        switch (this.appContext != null ? 'R' : 29) {
            case 29:
                break;
            default:
                int op = opIndex + 115;
                opCount = op % 128;
                switch (op % 2 != 0 ? (char) 27 : 2) {
                    case 2:
                        if (TextUtils.isEmpty(this.message)) {
                            break check;
                        }
                        break;
                    default:
                        boolean empty = TextUtils.isEmpty(this.message);
                        try {
                            int length = ((Object[]) null).length;
                            if (empty) {
                                break check;
                            }
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                if (valueOf.getErrorCode(this.message)) {
                    // The answer comes straight from valueOf.setErrorMessage with 0 as the time,
                    // and no SourceLoadCallback is made or reported.
                    getErrorCode2.setErrorMessage(this.message, valueOf.setErrorMessage(this.message), 0L);
                    setErrorMessage.setErrorMessage(decodeString(new int[0], 19 + TextUtils.indexOf("", "", 0, 0)).intern(), "" + this.message);
                    int op2 = opCount + 87;
                    opIndex = op2 % 128;
                    return;
                }
                // str2 becomes the request id and str the placement id, the reverse of this
                // method's parameter order. The start time is taken here.
                valueOf.AdError(this.message, j, 0, decodeString(new int[0], 14 + TextUtils.lastIndexOf("", '0', 0, 0)).intern(), new SourceLoadCallback(this, System.currentTimeMillis(), getErrorCode2, str2, str));
                return;
        }
        // Reached only when there is no app context or the message is empty.
        getErrorCode2.AdError("", getErrorMessage.getErrorMessage);
    }

    // Decodes an encrypted string constant with the static key table.
    private static String decodeString(int[] iArr, int i) {
        String str;
        // The loop state lives in shared static fields of AdInfo, so the whole decode holds that
        // lock.
        synchronized (AdInfo.AdError) {
            char[] cArr = new char[4];
            char[] cArr2 = new char[(iArr.length << 1)];
            int[] iArr2 = (int[]) key.clone();
            AdInfo.getErrorCode = 0;
            // Each round reads two ints and writes four chars, so iArr must have an even length.
            while (AdInfo.getErrorCode < iArr.length) {
                cArr[0] = (char) (iArr[AdInfo.getErrorCode] >> 16);
                cArr[1] = (char) iArr[AdInfo.getErrorCode];
                cArr[2] = (char) (iArr[AdInfo.getErrorCode + 1] >> 16);
                cArr[3] = (char) iArr[AdInfo.getErrorCode + 1];
                AdInfo.setErrorMessage = (cArr[0] << 16) + cArr[1];
                AdInfo.getErrorMessage_3 = (cArr[2] << 16) + cArr[3];
                AdInfo.setErrorMessage(iArr2);
                for (int i3 = 0; i3 < 16; i3++) {
                    AdInfo.setErrorMessage ^= iArr2[i3];
                    AdInfo.getErrorMessage_3 = AdInfo.AdError(AdInfo.setErrorMessage) ^ AdInfo.getErrorMessage_3;
                    int i4 = AdInfo.setErrorMessage;
                    AdInfo.setErrorMessage = AdInfo.getErrorMessage_3;
                    AdInfo.getErrorMessage_3 = i4;
                }
                int i5 = AdInfo.setErrorMessage;
                AdInfo.setErrorMessage = AdInfo.getErrorMessage_3;
                AdInfo.getErrorMessage_3 = i5;
                AdInfo.getErrorMessage_3 ^= iArr2[16];
                AdInfo.setErrorMessage ^= iArr2[17];
                int[] iArr3 = {AdInfo.setErrorMessage, AdInfo.getErrorMessage_3};
                cArr[0] = (char) (iArr3[0] >>> 16);
                cArr[1] = (char) iArr3[0];
                cArr[2] = (char) (iArr3[1] >>> 16);
                cArr[3] = (char) iArr3[1];
                AdInfo.setErrorMessage(iArr2);
                cArr2[AdInfo.getErrorCode << 1] = cArr[0];
                cArr2[(AdInfo.getErrorCode << 1) + 1] = cArr[1];
                cArr2[(AdInfo.getErrorCode << 1) + 2] = cArr[2];
                cArr2[(AdInfo.getErrorCode << 1) + 3] = cArr[3];
                AdInfo.getErrorCode += 2;
            }
            str = new String(cArr2, 0, i);
        }
        return str;
    }
}
