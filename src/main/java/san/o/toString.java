package san.o;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.brivatix.ads.TaskHelper;

public class toString extends Activity {
    private static byte[] encodedData = new byte[]{5, 11, -13, 13, -11, 17, 34, -49, 3, -5, 19, -17, 13, -11, 33, -29, 0, 11, -19, 1, 5, 37, -38, -3, 34, -36, -1, 38, 11, -20, 4, 12, 69, -84, 5, 1, 78, -69, -8, 12, 19, -25, -4, -5, 80, -82, 3, 79, -76, 0, -9, 7, 78, -83, 10, 73, -80, 0, 47, -35, 3, -14, 3, -2, -9, 8, 11, 68, -82, 3, 9, 70, -78, -4, -3, 1, 15, -13, 82, -80, 1, 31, -30, 9, 0, -13, 15, 16, -25, 0, -9, 47, -29, -2, -19, 19, 66, 0, 0};
    private static int charBase = 1653511811;
    private static short[] encodedWideData;
    private static int indexBase = -932129995;
    private static int lengthOffset = 119;

    public toString() {
    }

    /**
     * Clearing translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must come before
     * setStatusBarColor and setNavigationBarColor, or the platform ignores the colors. Before API
     * 19 nothing is changed.
     */
    private void applyWindowColors(Activity activity, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        int sdkInt = Build.VERSION.SDK_INT;


        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent bars are cleared so that the solid colors set below can show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content is laid out behind both system bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Without it the bar colors set below have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 have no bar color setters, so translucent status and navigation bars
            // are the closest option there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    /**
     * Every path either hands off to FullScreenTask or finishes the activity, so it never stays
     * open with nothing to do.
     */
    private void execFullScreenPop() {
        san.cl.SanLog.debug(decode(-1653511732 + View.MeasureSpec.getMode(0), 932129995 + (ViewConfiguration.getFadingEdgeLength() >> 16), (short)Color.alpha(0), -90 + View.MeasureSpec.getMode(0), (byte)(-1 - ExpandableListView.getPackedPositionChild(0L))).intern(), "#execFullScreenPop");
        Intent intent = ((Activity)this).getIntent();
        String sourceKey = intent.getStringExtra("source_key");
        if (!TextUtils.isEmpty(sourceKey)) {
            // Any other non-empty source_key neither logs nor finishes, and the activity stays
            // open.
            if (sourceKey.equals("source_fullscreen")) {
                String packageName = intent.getStringExtra("intent_pkg");
                if (TextUtils.isEmpty(packageName)) {
                    san.cl.SanLog.debug(decode(-1653511732 + (android.os.Process.getThreadPriority(0) + 20 >> 6), 932129996 + TextUtils.indexOf("", '0', 0, 0), (short)(-1 - TextUtils.lastIndexOf("", '0', 0)), -90 + Color.argb(0, 0, 0, 0), (byte)(android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), "#execFullScreenPop return for packageName is null");
                    ((Activity)this).finish();
                } else {
                    san.cd.PromotedApp adInfo = PromotedApps.findPromotedApp();
                    // The task only runs when the stored ad info belongs to the package named in
                    // the intent. A mismatch or a null ad info is logged and the activity
                    // finishes.
                    if (adInfo != null && adInfo.getErrorMessage().equals(packageName)) {
                        san.cu.PromotionStats.statsClick("out_fullScreenIntent", packageName, "fullScreen_button");
                        // The task finishes this activity once it is done
                        TaskHelper.getInstance().run(new FullScreenTask(this, adInfo));
                        // This returns without finish(), because FullScreenTask.callBack is what
                        // closes the activity.
                        return;
                    }

                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    String tag = decode(-1653511732 + Color.blue(0), 932129995 + View.resolveSize(0, 0), (short)(groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1), -90 + (ViewConfiguration.getScrollBarSize() >> 8), (byte)View.MeasureSpec.getMode(0)).intern();
                    int threadPriorityShift = android.os.Process.getThreadPriority(0) + 20 >> 6;
                    int lastIndex = TextUtils.lastIndexOf("", '0', 0, 0);
                    long groupPosition2 = ExpandableListView.getPackedPositionForGroup(0);
                    short groupSign = (short)(groupPosition2 < 0L ? -1 : groupPosition2 == 0L ? 0 : 1);
                    float maxVolume = AudioTrack.getMaxVolume();

                    san.cl.SanLog.debug(tag, decode(-1653511776 + threadPriorityShift, 932130024 + lastIndex, groupSign, -49 - (ViewConfiguration.getWindowTouchSlop() >> 8), (byte)(1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern());
                    ((Activity)this).finish();
                }
            }
        } else {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            san.cl.SanLog.debug(decode(-1653511732 + TextUtils.getOffsetBefore("", 0), 932129995 - Color.argb(0, 0, 0, 0), (short)(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), -90 + KeyEvent.keyCodeFromString(""), (byte)(ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), "#execFullScreenPop return for sourceKey is null");
            ((Activity)this).finish();
        }

    }

    // Decodes a string from the encoded table, using the shared decoder state under its lock
    private static String decode(int charSeed, int indexSeed, short shift, int lengthSeed, byte mask) {
        String result;
        // The cursor and running character live in shared static fields, so concurrent decodes
        // would corrupt each other without this lock.
        synchronized (san.c.DeltaDecodeState.AdFormat) {
            StringBuilder builder = new StringBuilder();
            // A computed length of -1 means the length is read from the table at the start index.
            // Any other value is used directly, and a value of 0 or less yields an empty string.
            // For example, lengthSeed -90 gives -90 + 119 = 29 characters.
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
                // The read index starts at the last table entry for this string and counts down.
                // For example, indexSeed + indexBase = 0 with length 29 starts at index 27 and
                // reads entries 27 down to 0. When the length came from the table, the index is
                // shifted by one to skip that length entry.
                san.c.DeltaDecodeState.toString = indexSeed + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
                san.c.DeltaDecodeState.getErrorCode = mask;
                // The first character comes only from the seeds. Each later character is the
                // previous one plus the shifted, masked table entry, so the entries must be read
                // in exactly this order.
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

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The system call cancels notification id 100001 only above API 28. Any exception it
        // throws is swallowed, so a failed cancel never stops the window setup and the pop-up
        // logic below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Failures while dismissing the notification are ignored
            try {
                ((NotificationManager)((Activity)this).getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100001);
            } catch (Exception e) {
            }
        }

        // The window must be set up before execFullScreenPop, because that method may finish the
        // activity straight away.
        applyWindowColors(this, 0, 0);
        execFullScreenPop();
    }
}
