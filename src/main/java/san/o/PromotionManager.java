package san.o;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.brivatix.ads.TaskHelper;
import com.brivatix.api.ProAzBuilder;

public class PromotionManager {
    /**
     * All counters are static and shared by every method here, so each call changes the guard
     * parity of the next.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * These four keys are read only by decryptString.
     */
    private static char key1 = 17963;
    private static char key2 = 31484;
    private static char key3 = 1664;
    private static char key4 = 27780;

    public static void showPromotion(Context context, String message) {
        int i = 2 % 2;
        int i1 = stateA + 83;
        stateB = i1 % 128;
        if (i1 % 2 == 0) {
        }
        // Same as schedulePromotion with no builder.
        schedulePromotion(context, message, (ProAzBuilder) null);
        int i2 = stateA + 3;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    public static void schedulePromotion(Context context, String message, ProAzBuilder azBuilder) {
        int i = 2 % 2;
        int i1 = stateB + 43;
        stateA = i1 % 128;
        permissionCheck:
        {
            // Initially stateB is 1, so i1 is 44, which is even, and case 61 runs the permission
            // check. An odd i1 goes to the default branch.
            switch (i1 % 2 != 0 ? 14 : 61) {
                case 61:
                    switch (!san.cx.PromotionConfig.canInstallPackages() ? 64 : 81) {
                        // Without install permission, this break leaves only the inner switch. The
                        // break after it then leaves the outer switch, and control reaches the
                        // log-and-return block.
                        case 64:
                            break;
                        default:
                            // With permission, the whole block is skipped and the daily limit is
                            // checked next.
                            break permissionCheck;
                    }
                    break;
                default: {
                    boolean hasPermission = san.cx.PromotionConfig.canInstallPackages();
                    // Dividing by zero throws ArithmeticException before hasPermission is used, so
                    // an odd i1 never reaches the checks below.
                    int zero = 53 / 0;
                    if (!hasPermission) {
                        break;
                    }
                    break permissionCheck;
                }
            }
            // combineMeasuredStates(0, 0) is 0, so the length passed is 17.
            String tag = decryptString("", 17 + View.combineMeasuredStates(0, 0)).intern();
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            san.cl.SanLog.debug(tag,
                    decryptString("", 62 + (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)).intern());
            int i2 = stateA + 37;
            stateB = i2 % 128;
            if (i2 % 2 == 0) {
                ((PromotionManager) null).baseHashCode();
            }
            return;
        }
        // When the daily limit is reached, nothing is scheduled.
        if (san.cx.PromotionShowLimit.isDailyLimitReached()) {
            int i2 = stateB + 51;
            stateA = i2 % 128;
            if (i2 % 2 != 0) {
            }
            san.cl.SanLog.debug(decryptString("", 17 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(),
                    decryptString("", 74 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
            return;
        }
        // The delay is looked up per message, and the show itself runs later through TaskHelper.
        int delay = san.cx.PromotionConfig.getShowDelay(message);
        TaskHelper.getInstance().run(new PromotionShowTask(delay, azBuilder, message, context));
    }

    public static void cancelNotification(Context context) {
        int i = 2 % 2;
        int i1 = stateA + 1;
        stateB = i1 % 128;
        sdkCheck:
        {
            // i1 starts at 1, which is odd. On that path the cancel runs only above API 28. On the
            // even path it runs above API 8.
            switch (i1 % 2 == 0 ? 0 : 1) {
                case 1:
                    if (Build.VERSION.SDK_INT > 28) {
                        break;
                    }
                    break sdkCheck;
                default:
                    if (Build.VERSION.SDK_INT <= 8) {
                        break sdkCheck;
                    }
                    break;
            }
            // Any exception from the lookup or the cancel is swallowed.
            try {
                ((NotificationManager) context.getSystemService("")).cancel(100001);
            } catch (Exception e) {
            }
        }
        int i2 = stateB + 25;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            // An odd i2 throws NullPointerException after the cancel has already run.
            int length = ((Object[]) null).length;
        }
    }

    public static void showPopup(Context context) {
        int i = 2 % 2;
        int i1 = stateA + 111;
        stateB = i1 % 128;
        // Both branches show the popup first. The even branch then throws NullPointerException
        // through the null reference.
        switch (i1 % 2 == 0 ? 98 : 82) {
            case 82:
                getErrorCode(context, null);
                break;
            default:
                getErrorCode(context, (ProAzBuilder) null);
                ((PromotionManager) null).baseHashCode();
                break;
        }
        int i2 = stateB + 81;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static void getErrorCode(Context context, ProAzBuilder azBuilder) {
        int i = 2 % 2;
        int i1 = stateB + 31;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
        }
        PromotionPopupLauncher.showPopup(context, azBuilder);
        int i2 = stateA + 105;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    public static void recordShown(String str) {
        int i = 2 % 2;
        int i1 = stateB + 9;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
        }
        // A null or empty key records nothing.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The per-key count goes up by one, so 2 becomes 3. The daily total and the shown log are
        // updated after it.
        san.cx.PromotionShowLimit.setShowCount(str, san.cx.PromotionShowLimit.getShowCount(str) + 1);
        san.cx.PromotionShowLimit.addDailyShow();
        san.cx.PromotionShowLimit.logShown(true);
        int i2 = stateB + 97;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    // Decodes an obfuscated string literal (TEA-style rounds over char pairs).
    private static String decryptString(String source, int length) {
        // The read position lives in the shared static getErrorCode, so this lock keeps two
        // decodes from moving each other's index.
        synchronized (san.c.TeaDecodeState.toString) {
            char[] srcCharArray = source != null ? source.toCharArray() : null;
            char[] result = new char[srcCharArray.length];
            san.c.TeaDecodeState.getErrorCode = 0;
            char[] vv = new char[2];
            // Reads two chars per step and undoes 16 rounds on each pair. The length argument then
            // sets how many decoded chars form the string.
            while (san.c.TeaDecodeState.getErrorCode < srcCharArray.length) {
                vv[0] = srcCharArray[san.c.TeaDecodeState.getErrorCode];
                vv[1] = srcCharArray[san.c.TeaDecodeState.getErrorCode + 1];
                int sum = 58224;
                int rounds = 16;
                while (rounds > 0) {
                    vv[1] = (char) (vv[1] - ((((vv[0] << 4) + key2) ^ (vv[0] + sum)) ^ ((vv[0] >>> 5) + key4)));
                    vv[0] = (char) (vv[0] - ((((vv[1] << 4) + key3) ^ (vv[1] + sum)) ^ ((vv[1] >>> 5) + key1)));
                    sum -= 40503;
                    rounds--;
                }
                result[san.c.TeaDecodeState.getErrorCode] = vv[0];
                result[san.c.TeaDecodeState.getErrorCode + 1] = vv[1];
                san.c.TeaDecodeState.getErrorCode += 2;
            }
            return new String(result, 0, length);
        }
    }

    /**
     * Only ever called through a null reference, so calls to it throw before this body runs.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
