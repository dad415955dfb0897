/*
 * Runs one app-install task that is held in the inherited toString_3 field and reports on it
 * through san.ei.AdError. getErrorCode scans the installed packages for the task's package name
 * and records its install and update times. If that installed version meets the task's required
 * version, it reports this and launches the app. AdError hands a deferred task to
 * san.ae.toString.toString, and that task opens an install intent for the task's file path. The
 * two InstallReporter overrides map onto these methods, and decodeBytes and decodeChars build
 * string literals at runtime.
 */
package san.ak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brivatix.ads.CommonActivityLifecycle;

import java.io.File;
import java.lang.reflect.Method;

import san.bs.AdFormat;
import san.bt.AppContextHolder;
import san.bt.PermissionHelper;

public class toString extends san.ak.InstallReporter<toString.setErrorMessage> {

    public toString(san.i.getErrorMessage handle) {
        super(handle);
    }

    /**
     * The intent comes from san.cx.getErrorCode.setErrorMessage for the file, and it is started
     * from the foreground activity when there is one.
     */
    private void installFromFile(final String apkPath) throws Throwable {
        final Intent intent = san.cx.getErrorCode.setErrorMessage(new File(apkPath));
        Activity activity = CommonActivityLifecycle.getInstance().getRunningTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when the application context
            // rather than an Activity starts the intent.
            intent.addFlags(268435456);
            getRemainedDelayTime.getErrorCode().startActivity(intent);
        }
    }

    /**
     * Starts the package's launcher activity in a new task, and returns without error when the
     * package has no launch intent.
     */
    private void launchPackage(String pkg) throws Throwable {
        Context context = getRemainedDelayTime.getErrorCode();
        PackageManager packageManager;
        try {
            // The class name and method name used to reach getPackageManager are produced by
            // decodeBytes, not written as literals.
            byte classSeed = (byte) (AdError_3[5] - 1);
            Class<?> launchClass = Class.forName(decodeBytes(classSeed, classSeed, classSeed));
            Method getPackageManagerMethod = launchClass.getMethod(decodeBytes((byte) 0, (byte) 0, (byte) 0));
            packageManager = (PackageManager) getPackageManagerMethod.invoke(context);
        } catch (Throwable localThrowable) {
            Throwable cause = localThrowable.getCause();
            if (cause != null) throw cause;
            throw localThrowable;
        }
        Intent launchIntent = packageManager.getLaunchIntentForPackage(pkg);
        if (launchIntent == null) {
            return;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getRemainedDelayTime.getErrorCode().startActivity(launchIntent);
    }

    /**
     * Returns a setErrorMessage.AdError result when an installed version is new enough, and also
     * when any step throws; otherwise it returns setErrorMessage.getErrorMessage.
     */
    public setErrorMessage getErrorCode() {
        try {
            san.ei.AdError.toString(toString_3);
            // Iterates over the PackageInfo list that AdFormat.AdError returns for the context,
            // flag 0 and a decoded string, and skips entries whose packageName differs from the
            // task's.
            for (PackageInfo info : AdFormat.AdError(getRemainedDelayTime.getErrorCode(), 0,
                    decodeChars("", "",
                            (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), "",
                            1859277323 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                if (!toString_3.getMinIntervalToStart().equals(info.packageName)) {
                    continue;
                }
                // The times are stored before the version check, so they are recorded even for a
                // matching package whose version is too old.
                toString_3.getErrorMessage(info.firstInstallTime);
                toString_3.getName(info.lastUpdateTime);
                // An installed version that is new enough is launched instead of installed again.
                if (info.versionCode >= toString_3.AdFormat()) {
                    // For example, an installed versionCode of 12 against a required 10 is
                    // reported, and the app is launched.
                    san.ei.AdError.setErrorMessage(info.versionCode, toString_3);
                    launchPackage(toString_3.getMinIntervalToStart());
                    setErrorMessage.AdError result = new setErrorMessage.AdError();
                    result.put("",
                            decodeChars("", "",
                                    (char) (48769 + (KeyEvent.getMaxKeyCode() >> 16)), "",
                                    1571433258 + View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
                    return result;
                }
            }
            // Reached when no package matches or when the match is older, and the report is
            // skipped while setAdSize.getErrorCode() is true.
            if (!setAdSize.getErrorCode()) {
                san.ei.AdError.AdFormat(toString_3);
            }
        } catch (Throwable e) {
            // A launch failure ends up here too, so it yields the same result type as a successful
            // launch.
            san.y.getErrorMessage.setErrorMessage(new san.y.getErrorCode(e));
            return new setErrorMessage.AdError();
        }
        return new setErrorMessage.getErrorMessage();
    }

    public setErrorMessage AdError() {
        try {
            // The method returns as soon as the task is handed off, and the install itself happens
            // when the task runs.
            san.ad.AdError task = new san.ad.AdError() {
                @Override
                public void run() {
                    try {
                        // The time is taken before the intent is started and stored only after it,
                        // so a failed start records no start time.
                        long startTime = System.currentTimeMillis();
                        toString.this.installFromFile(toString.this.toString_3.setErrorMessage());
                        toString.this.toString_3.toString(startTime);
                        san.ei.AdError.setErrorMessage("", toString.this.toString_3);
                        san.ei.AdError.getErrorCode("", toString.this.toString_3);
                    } catch (Throwable e) {
                        // A failure inside the task is only logged, because the result was already
                        // returned to the caller.
                        san.y.getErrorMessage.setErrorMessage(new san.y.getErrorCode(e));
                    }
                }
            };
            // Only exceptions thrown during this hand-off reach the outer catch.
            san.ae.toString.toString(toString_3, task);
            return new setErrorMessage.getErrorMessage();
        } catch (Throwable e) {
            san.y.getErrorMessage.setErrorMessage(new san.y.getErrorCode(e));
            return new setErrorMessage.AdError();
        }
    }

    @Override
    public san.ak.InstallReporter.getErrorCode getErrorMessage() {
        return AdError();
    }

    @Override
    public san.ak.InstallReporter.getErrorCode setErrorMessage() {
        return getErrorCode();
    }

    // Decodes an obfuscated string from the byte table.
    private static String decodeBytes(byte offsetSeed, byte valueSeed, short lengthSeed) {
        int index = 0;
        // The output holds 6 * lengthSeed + 17 bytes (for example 17 for a lengthSeed of 0), and
        // each byte after the first equals the previous value minus the next table byte minus 8.
        int source = 25 - 22 * offsetSeed;
        byte[] data = AdError_3;
        int value = 103 - 6 * valueSeed;
        int last = 6 * lengthSeed + 16;
        byte[] out = new byte[last + 1];
        if (data == null) {
            value = last - value - 8;
        }
        while (true) {
            out[index] = (byte) value;
            if (index++ == last) {
                // The hibyte constructor with 0 turns each byte into a char whose high byte is
                // zero.
                return new String(out, 0);
            }
            source++;
            value = value - data[source] - 8;
        }
    }

    // Decodes an obfuscated string using the shared cipher state.
    private static String decodeChars(String stateKey, String data, char mask, String seedKey, int shift) {
        char[] seed = seedKey != null ? seedKey.toCharArray() : null;
        char[] input = data != null ? data.toCharArray() : null;
        char[] state = stateKey != null ? stateKey.toCharArray() : null;
        // The loop counter and the intermediate char are static fields of KeyStreamDecodeState, so
        // the lock keeps concurrent calls from sharing them.
        synchronized (san.c.KeyStreamDecodeState.getErrorCode) {
            char[] mixA = seed.clone();
            char[] mixB = state.clone();
            mixA[0] ^= mask;
            mixB[2] += (char) shift;
            int length = input.length;
            char[] out = new char[length];
            san.c.KeyStreamDecodeState.AdError = 0;
            while (san.c.KeyStreamDecodeState.AdError < length) {
                int next = (san.c.KeyStreamDecodeState.AdError + 2) % 4;
                int target = (san.c.KeyStreamDecodeState.AdError + 3) % 4;
                // Each step mixes the two four-slot arrays and writes the new value into the
                // target slot, and that slot then XORs the input char together with the three key
                // fields.
                san.c.KeyStreamDecodeState.toString = (char) ((mixA[san.c.KeyStreamDecodeState.AdError % 4] * 32718 + mixB[next]) % 65535);
                mixB[target] = (char) ((mixA[target] * 32718 + mixB[next]) / 65535);
                mixA[target] = san.c.KeyStreamDecodeState.toString;
                out[san.c.KeyStreamDecodeState.AdError] = (char) (int) (input[san.c.KeyStreamDecodeState.AdError] ^ mixA[target] ^ keyLong
                        ^ keyInt ^ keyChar);
                san.c.KeyStreamDecodeState.AdError++;
            }
            return new String(out);
        }
    }

    /**
     * Sets the key fields that decodeChars XORs into every output char, and it must run before any
     * decode.
     */
    static void initKeys() {
        keyLong = 0L;
        keyChar = '\0';
        keyInt = 379157227;
    }

    /**
     * The nested subclasses are distinct result types that callers receive from getErrorCode and
     * AdError.
     */
    public static class setErrorMessage extends san.ak.InstallReporter.getErrorCode {
        public static class AdError extends setErrorMessage {
        }

        public static class InstallReporter extends setErrorMessage {
        }
    }

    private static long keyLong;
    private static int keyInt;
    private static char keyChar;

    public static final byte[] AdError_3;
    public static final int getErrorCode_3;

    static {
        // initKeys runs first in the static initializer, so the keys are set before the table is
        // assigned and before any decoder call.
        initKeys();

        AdError_3 = new byte[]{};
        getErrorCode_3 = 142;
    }
}
