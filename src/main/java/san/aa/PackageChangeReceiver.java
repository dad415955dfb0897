package san.aa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.brivatix.ads.TaskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import san.ao.AdRecord;

/**
 * This receiver handles package added and removed broadcasts. An added package goes to a worker
 * task. A removed one is remembered, so a later install of it counts as a reinstall.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    static final Map<String, Long> cache = new HashMap();
    /**
     * These are the packages removed while this receiver instance lives. processPackage reads them
     * to mark reinstalls.
     */
    final List<String> removedPackages = new ArrayList();
    private static char[] keyChars;
    private static long keyMask;

    static int stateA = 0;
    static int stateB = 1;

    static List getRemovedPackages(PackageChangeReceiver format) {
        int step = stateB + 55;
        stateA = step % 128;
        List packages = format.removedPackages;
        if (step % 2 != 0) {
            ((PackageChangeReceiver) null).superHashCode();
        }
        return packages;
    }

    static Map getCache() {
        int step = stateA + 55;
        stateB = step % 128;
        Map map = cache;
        if (step % 2 == 0) {
            int trap = 75 / 0;
        }
        return map;
    }

    public final void onReceive(Context context, Intent intent) {
        int step1 = stateA + 1;
        stateB = step1 % 128;
        // Broadcasts that arrive before the SDK is initialized are dropped with a warning.
        if (!com.brivatix.core.InitProxy.isInitialized()) {
            int step2 = stateA + 23;
            stateB = step2 % 128;
            if (step2 % 2 != 0) {
                san.cl.SanLog.warn("PkgReceiver", "onReceive() return: SDK has not been initialized");
                return;
            } else {
                san.cl.SanLog.warn("PkgReceiver", "onReceive() return: SDK has not been initialized");
                Object[] none = null;
                int length = none.length;
                return;
            }
        }
        if (intent != null) {
            int step3 = stateB + 59;
            stateA = step3 % 128;
            if (intent.getAction() != null) {
                String dataString = intent.getDataString();
                if (TextUtils.isEmpty(dataString)) {
                    return;
                }
                // "package:com.example.app" gives "com.example.app". A string without a colon is
                // taken whole, since lastIndexOf returns -1.
                String substring = dataString.substring(dataString.lastIndexOf(":") + 1);
                if (TextUtils.isEmpty(substring)) {
                    return;
                }
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    // The task gets the application context rather than the receiver's context,
                    // which is only meant for onReceive.
                    Context applicationContext = context.getApplicationContext();
                    TaskHelper.getInstance().run(new PackageInstalledTask(this, applicationContext, substring));
                } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                    // The removal is only recorded here. No task credits it.
                    this.removedPackages.add(substring);
                }
                // Both follow-ups run for any action that carries a package name, whether added,
                // removed or other.
                TaskHelper.getInstance().run(new PackageFollowUpTask(substring));
                TaskHelper.getInstance().run(new GeneralFollowUpTask());
                int step4 = stateB + 85;
                stateA = step4 % 128;
                if (step4 % 2 != 0) {
                    int trap = 91 / 0;
                }
            }
        }
    }

    /**
     * For an installed package, this queues the install credit and reports the install once when
     * the record's extra allows it. It then starts the package check on the shared executor.
     */
    static void processPackage(PackageChangeReceiver format, Context context, String packageName, AdRecord info) {
        if (!TextUtils.isEmpty(packageName)) {
            // This is queued whether or not a record was passed in, because the task looks the
            // record up itself.
            TaskHelper.getInstance().run(new InstallCreditTask("CPIReceiver.Add", context, packageName));
            boolean flagged;
            if (info != null) {
                // Only the extra value "1" sets the flag. A missing extra or any other value
                // leaves it false.
                if ("1".equals(info.getExtra(decodeString(14 - TextUtils.indexOf("", "", 0, 0),
                        (char) (35453 + TextUtils.indexOf("", "")), TextUtils.indexOf("", "", 0)).intern()))) {
                    flagged = true;
                    int step1 = stateA + 69;
                    stateB = step1 % 128;
                } else {
                    flagged = false;
                }
            } else {
                flagged = false;
            }
            // Set once the installed package has been reported for this ad
            boolean reported = false;
            // A record without an ad id is never reported.
            if (info != null && !TextUtils.isEmpty(info.adId)) {
                int step2 = stateA + 99;
                stateB = step2 % 128;
                // These are the same states InstallCreditTask skips, so an ad already credited is
                // not reported again.
                if (info.installStatus != AdRecord.InstallState.AZ_SUCCESS.toInt()
                        && info.installStatus != AdRecord.InstallState.ACTIVE.toInt()) {
                    int step3 = stateA + 33;
                    stateB = step3 % 128;
                    if (flagged) {
                        decodeString(55 - TextUtils.getTrimmedLength(""),
                                (char) (KeyEvent.getMaxKeyCode() >> 16), 14 + Color.green(0)).intern();
                        san.q.InstallReportMode.getMode();
                        // This is true when the package was removed earlier while this receiver
                        // lived, which marks the install as a reinstall.
                        info.reinstall = format.removedPackages.contains(packageName);
                        // The record is marked as reported before the report call runs.
                        info.installReported = true;
                        san.ak.InstallReporter.report(context, info, packageName);
                        boolean enabled = san.v.InstallFollowUpSwitch.isEnabled("", 0, null);
                        decodeString(38 - View.resolveSizeAndState(0, 0, 0),
                                (char) View.MeasureSpec.getMode(0),
                                69 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
                        if (san.q.InstallReportMode.getMode() == 2 && enabled
                                && com.brivatix.bridge.InstallBridge.getInstallFollowUp() != null) {
                            int step4 = stateB + 17;
                            stateA = step4 % 128;
                        }
                        reported = true;
                    }
                }
            }
            if (!reported) {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                decodeString(20 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                        (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                        107 - TextUtils.getTrimmedLength("")).intern();
            }
            ((AsyncTask) new san.af.PackageCheckTask(context, packageName))
                    .executeOnExecutor(san.af.AsyncTaskExecutors.getInstance().getExecutor(), new Void[0]);
            // This runs for every non-empty package name, whether it was reported or not.
            com.brivatix.bridge.InstallBridge.onInstallHandled();
        }
    }

    // Decodes an obfuscated string from the key table
    private static String decodeString(int length, char key, int offset) {
        // The lock is held for the whole loop because the index lives in a shared static field
        // that two decodes at once would both move.
        synchronized (san.b.DecoderLock.AdError) {
            char[] chars = new char[length];
            san.b.DecoderLock.toString = 0;
            while (san.b.DecoderLock.toString < length) {
                chars[san.b.DecoderLock.toString] = (char) ((int) ((((long) keyChars[offset + san.b.DecoderLock.toString]) ^ ((((long) san.b.DecoderLock.toString) * keyMask) ^ ((long) key)))));
                san.b.DecoderLock.toString++;
            }
            return new String(chars);
        }
    }

    static void initKeys() {
        keyChars = new char[]{};
        keyMask = -154154248271916819L;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        initKeys();
        int step = stateB + 119;
        stateA = step % 128;
        if (step % 2 != 0) {
            Object[] none = null;
            int length = none.length;
        }
    }
}
