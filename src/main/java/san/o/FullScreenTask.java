package san.o;

import android.app.Activity;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.brivatix.ads.Task;

/**
 * The task holds the launching activity so that it can close it once the background work ends.
 */
class FullScreenTask extends Task {
    private static byte[] encodedData = new byte[]{-34, 42, 28, -12, 34, -6, 22, 69, -32, 36, -20, 20, 0, 34, -6, 70, 4, 39, 28, 2, 38, 42, 74, -51, -14, 69, -45, -16, 73, -30, 81, 86, -76, 80, 76, 76, 24, 6, -57, -59, -56, 89, 76, 24, 1, 80, 98, -81, 88, 81, -66, 82, 97, -86, 81, -70, 114, -82, -61, -76, 94, 15, -40, -93, -98, -72, -92, -96, -128, -50, -100, -93, -74, -102, -109, -62, -93, -78, 122, -46, -88, -123, -57, -86, -127};
    private static int charBase = 642402686;
    private static short[] encodedWideData;
    private static int indexBase = -572122865;
    private static int lengthOffset = 63;
    final san.cd.PromotedApp errorInfo;
    final toString activity;

    FullScreenTask(toString activity, san.cd.PromotedApp errorInfo) {
        this.activity = activity;
        this.errorInfo = errorInfo;
    }

    /**
     * This callback always finishes the activity, whatever exception is passed in, including null.
     * It is the only place that closes the activity on the path that starts this task.
     */
    public void callBack(Exception e) {
        ((Activity)this.activity).finish();

    }

    // Decodes a string from the encoded table, using the shared decoder state under its lock
    private static String decode(int charSeed, int indexSeed, short shift, int lengthSeed, byte mask) {
        String result;
        synchronized (san.c.DeltaDecodeState.AdFormat) {
            StringBuilder builder = new StringBuilder();
            // With lengthSeed -64 the length is -64 + 63 = -1 here, so the string length is read
            // from the table entry instead.
            int length = lengthSeed + lengthOffset;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (encodedData != null) {
                    length = (byte) (encodedData[indexSeed + indexBase] + lengthOffset);
                } else {
                    length = (short) (encodedWideData[indexSeed + indexBase] + lengthOffset);
                }
            }
            if (length > 0) {
                // When the length came from the table, the extra 1 makes reading start just past
                // the entry that held the length.
                san.c.DeltaDecodeState.toString = indexSeed + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
                san.c.DeltaDecodeState.getErrorCode = mask;
                san.c.DeltaDecodeState.setErrorMessage = (char) (charSeed + charBase);
                builder.append(san.c.DeltaDecodeState.setErrorMessage);
                san.c.DeltaDecodeState.AdError = san.c.DeltaDecodeState.setErrorMessage;
                san.c.DeltaDecodeState.getErrorMessage = 1;
                while (san.c.DeltaDecodeState.getErrorMessage < length) {
                    if (encodedData != null) {
                        byte value = encodedData[san.c.DeltaDecodeState.toString--];
                        san.c.DeltaDecodeState.setErrorMessage = (char) (san.c.DeltaDecodeState.AdError
                                + ((byte) (value + shift) ^ san.c.DeltaDecodeState.getErrorCode));
                    } else {
                        short value = encodedWideData[san.c.DeltaDecodeState.toString--];
                        san.c.DeltaDecodeState.setErrorMessage = (char) (san.c.DeltaDecodeState.AdError
                                + ((short) (value + shift) ^ san.c.DeltaDecodeState.getErrorCode));
                    }
                    builder.append(san.c.DeltaDecodeState.setErrorMessage);
                    san.c.DeltaDecodeState.AdError = san.c.DeltaDecodeState.setErrorMessage;
                    san.c.DeltaDecodeState.getErrorMessage++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public void execute() {
        float pointLength = PointF.length(0.0F, 0.0F);
        String tag = decode(-642402607 + (ViewConfiguration.getJumpTapTimeout() >> 16), 572122865 - KeyEvent.keyCodeFromString(""), (short)(115 - TextUtils.lastIndexOf("", '0', 0, 0)), -64 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), (byte)(-101 - (ViewConfiguration.getScrollBarSize() >> 8))).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        float minVolume = AudioTrack.getMinVolume();
        san.cl.SanLog.debug(tag, decode(-642402651 + TextUtils.indexOf("", "", 0), 572122895 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (short)(-10 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), -64 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (byte)(71 - (ViewConfiguration.getScrollBarSize() >> 8))).intern());
        san.cd.PromotedApp info = this.errorInfo;
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        float maxVolume = AudioTrack.getMaxVolume();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The decoded key and the ad info are passed on together, so the info must be the same
        // object that was matched against the package name in toString.
        PromotedApps.install(decode(-642402607 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 572122926 + (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1), (short)(-39 - (ViewConfiguration.getTapTimeout() >> 16)), -65 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (byte)(125 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))).intern(), info);
    }
}
