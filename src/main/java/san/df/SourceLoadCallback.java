package san.df;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import san.aj.setErrorMessage;
import san.bf.getName;
import san.e.toString;

/**
 * Callback for one source load started by SourceLoader. It logs the outcome, forwards it to the
 * caller's callback, and reports the elapsed time with the request and placement ids.
 */
class SourceLoadCallback implements getName {
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;

    private static int opCount;
    private static int opIndex;

    static {
        opCount = 0;
        opIndex = 1;
        keyLong = 0L;
        keyChar = (char) 62977;
        keyInt = 0;
    }

    final SourceLoader owner;
    final long startTime;
    final getErrorCode callback;
    final String requestId;
    final String placementId;

    /**
     * j is the wall-clock time in millis when the load starts. The elapsed time in the report is
     * measured from it.
     */
    SourceLoadCallback(SourceLoader adError, long j, getErrorCode errorCode, String str, String str2) {
        this.owner = adError;
        this.startTime = j;
        this.callback = errorCode;
        this.requestId = str;
        this.placementId = str2;
    }

    @Override
    public final String getErrorCode() {
        int OP_1 = 2 % 2;
        int op = opCount + 61;
        opIndex = op % 128;
        // Reads the owner's message when asked, not when this callback was built, so a later
        // SourceLoader.AdError(String) shows up here.
        String message = SourceLoader.messageOf(this.owner);
        int op2 = opCount + 113;
        opIndex = op2 % 128;
        return message;
    }

    @Override
    public final void AdError(com.brivatix.common.source.entity.SourceItem adError) {
        int OP_1 = 2 % 2;
        // Logs the item's error code; adError must not be null here.
        String text = decodeText("", 1 + android.os.Process.getGidForName(""), (char) (16777216 + Color.rgb(0, 0, 0)), "", "").intern() + adError.getErrorCode();
        setErrorMessage.setErrorMessage(decodeText("", 1301892325 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (60089 + TextUtils.getOffsetAfter("", 0)), "", "").intern(), text);
        int op = opCount + 27;
        opIndex = op % 128;
        switch (op % 2 != 0 ? 14 : 30) {
            default:
                return;
            case 30:
                try {
                    Object obj = null;
                    Object hashCode = obj.hashCode();
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public final void setErrorMessage(boolean z, com.brivatix.common.source.entity.SourceItem adError, int i, String str) {
        int OP_1 = 2 % 2;
        // Success needs both the flag and a non-null item. A true flag with a null item counts as
        // failure, so the success branch below can dereference adError.
        boolean success;
        if (z && adError != null) {
            int op = opCount + 45;
            opIndex = op % 128;
            success = true;
        } else {
            success = false;
        }
        String intern = decodeText("", 1301892325 + TextUtils.indexOf("", "", 0, 0), (char) (60090 + TextUtils.indexOf("", '0', 0)),
                "", "")
                .intern();
        int seed = 385978888 - ImageFormat.getBitsPerPixel(0);
        float minVolume = AudioTrack.getMinVolume();
        String intern2 = decodeText("", seed, (char) (29375 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))),
                "",
                "")
                .intern();
        Object[] objArr = new Object[3];
        objArr[0] = success;
        // A null item is logged with empty strings for both the code and the values, so the format
        // still gets three arguments.
        String errorCode;
        if (adError == null) {
            int op2 = opCount + 117;
            opIndex = op2 % 128;
            errorCode = "";
            int op3 = opCount + 97;
            opIndex = op3 % 128;
        } else {
            errorCode = adError.getErrorCode();
        }
        objArr[1] = errorCode;
        objArr[2] = adError == null ? "" : adError.values();
        setErrorMessage.setErrorMessage(intern, String.format(intern2, objArr));
        // Elapsed wall-clock millis since construction, taken before the callback runs so its work
        // is not counted.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        if (success) {
            this.callback.setErrorMessage(adError.getErrorCode(), adError.values(), adError.getName());
        } else {
            // Every failure reaches the caller as code 6000 with the message str.
            this.callback.AdError("", new getErrorMessage(6000, str));
            int op4 = opIndex + 7;
            opCount = op4 % 128;
        }
        // The report goes out on both paths and after the caller's callback. The outcome is sent
        // as the text "true" or "false".
        san.by.setErrorMessage.toString(this.requestId, this.placementId, SourceLoader.messageOf(this.owner), "", currentTimeMillis, String.valueOf(success), "");
    }

    // Decodes an encrypted string constant; str3 holds the data, str2 and str the key state.
    private static String decodeText(String str, int i, char c, String str2, String str3) {
        char[] charArray = str3 != null ? str3.toCharArray() : null;
        char[] charArray2 = str2 != null ? str2.toCharArray() : null;
        char[] charArray3 = str != null ? str.toCharArray() : null;
        // The loop counter and temporaries are shared static fields of toString, so the whole
        // decode holds that lock.
        synchronized (toString.AdError) {
            char[] cArr = (char[]) charArray2.clone();
            char[] cArr2 = (char[]) charArray3.clone();
            cArr[0] = (char) (cArr[0] ^ c);
            cArr2[2] = (char) (((char) i) + cArr2[2]);
            char[] cArr3 = new char[charArray.length];
            toString.toString = 0;
            while (toString.toString < charArray.length) {
                int i3 = (toString.toString + 2) % 4;
                int i4 = (toString.toString + 3) % 4;
                toString.setErrorMessage = (char) (((cArr2[i3] + (cArr[toString.toString % 4] * 32718)) % 65535) & 65535);
                cArr2[i4] = (char) (((cArr2[i3] + (cArr[i4] * 32718)) / 65535) & 65535);
                cArr[i4] = toString.setErrorMessage;
                cArr3[toString.toString] = (char) (cArr[i4] ^ (charArray[toString.toString] ^ ((int) keyLong)) ^ keyInt ^ keyChar);
                toString.toString++;
            }
            return new String(cArr3);
        }
    }
}
