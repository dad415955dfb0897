/*
 * Tracks the app's activities through Android lifecycle callbacks so the SDK can ask whether the
 * app is in the foreground, which activity is running and when it should shut down. One
 * process-wide instance, obtained from getInstance() and attached once by register(), keeps a map
 * of live activities plus two start/stop counters. Resuming the only tracked activity triggers app
 * initialisation. Stopping the last started activity reports a wake-up. Destroying the last
 * tracked activity while none is started runs the exit sequence. Each callback except save-state
 * is also forwarded to every listener added through addActivityStatsCallBack.
 */
package com.brivatix.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivatix.common.stats.AdStatsHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import san.bt.AppContextHolder;
import san.ca.AppExitHook;
import san.cl.SanLog;
import san.dr.TrackingHooks;

public class CommonActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Table and key read by decodeString; both are set once in the static initialiser.
     */
    private static char[] encodedChars;
    private static long encodeKey;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile CommonActivityLifecycle instance;
    /**
     * Static, so the ad source set-up in initAppIfNeeded runs at most once per process, however
     * often the first-activity path is re-entered.
     */
    private static final AtomicBoolean firstInitDone;
    /**
     * A copy-on-write list: each dispatch loop walks a snapshot, so a listener added during
     * dispatch is first called on the next event and iteration never throws.
     */
    private static final List<ActivityStatsCallBack> activityStatsCallBacks;
    /**
     * Starts at 1, not 0, so isForeground() reports true before any activity has started; the
     * first start takes the place of that 1, and from then on it is the number of started
     * activities.
     */
    private static int startedActivityCount;
    /**
     * Set by the first onActivityStarted so that the initial 1 in startedActivityCount is
     * cancelled only once.
     */
    private static boolean activityStartSeen;
    /**
     * Keyed by the activity's hashCode as a decimal string; weak references keep the map from
     * holding activities alive, and getRunningTopActivity prunes cleared entries.
     */
    protected final Map<String, WeakReference<Activity>> activityMap;
    /**
     * Started minus stopped activities, reset to zero when a stop would push it negative; zero
     * means background for isAppInBackground, reportPolicyBackHome and the exit check.
     */
    private final AtomicInteger foregroundCount;
    /**
     * Guards register() so the callbacks are attached at most once.
     */
    public AtomicBoolean hasInitializedLifecycle;

    static {
        initEncodedChars();
        firstInitDone = new AtomicBoolean(false);
        activityStatsCallBacks = new CopyOnWriteArrayList();
        startedActivityCount = 1;
    }

    // Decodes a string from the encoded character table.
    private static String decodeString(char c3, int i, int i2) {
        String str;
        // Each output char is the table char at offset i plus the index, XORed with index times
        // encodeKey and with c3, keeping the low 16 bits; the loop index is shared static state,
        // so the whole loop runs under that state's lock.
        synchronized (san.c.XorDecodeState.getErrorCode) {
            char[] cArr = new char[i2];
            san.c.XorDecodeState.getErrorMessage = 0;
            while (san.c.XorDecodeState.getErrorMessage < i2) {
                cArr[san.c.XorDecodeState.getErrorMessage] = (char) (encodedChars[i + san.c.XorDecodeState.getErrorMessage] ^ ((san.c.XorDecodeState.getErrorMessage * encodeKey) ^ c3));
                san.c.XorDecodeState.getErrorMessage++;
            }
            str = new String(cArr);
        }
        return str;
    }

    static void initEncodedChars() {
        encodedChars = new char[]{'s', '\u8c5c', '\u181b', '\ua4f7', '\u3089', '\ubd76', '\u4939', '\ud5fc', '\u619f',
                '\ued88', '\u7a42', '\u0607', '\u92ff', '\u1eb1', '\uab7e', '\u373b', '\uc3f4', '\u4fd9', '\udb9c',
                '\u6844'};
        encodeKey = 8745068006389943352L;
    }

    /**
     * Counts map entries, including any whose activity has been collected but not yet pruned.
     */
    public int getRunningActivityCount() {
        return this.activityMap.size();
    }

    public boolean isForeground() {
        boolean z;
        // Example: before any start the count is 1, so true; the first start cancels the 1 and
        // adds 1, leaving 1; its stop brings it to 0, so false.
        if (startedActivityCount > 0) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    private CommonActivityLifecycle() {
        this.activityMap = new ConcurrentHashMap();
        this.foregroundCount = new AtomicInteger();
        this.hasInitializedLifecycle = new AtomicBoolean(false);
    }

    /**
     * The null check is repeated inside the lock, so two first callers get the same instance.
     */
    public static CommonActivityLifecycle getInstance() {
        if (instance == null) {
            synchronized (CommonActivityLifecycle.class) {
                if (instance == null) {
                    instance = new CommonActivityLifecycle();
                }
            }
        }
        return instance;
    }

    /**
     * A null activity yields an empty key, which addActivityToMap skips; distinct activities with
     * equal hash codes share one key.
     */
    private static String activityKey(Activity activity) {
        String valueOf;
        if (activity == null) {
            valueOf = "";
        } else {
            valueOf = String.valueOf(activity.hashCode());
        }
        return valueOf;
    }

    private void reportPolicyBackHome() {
        // Fires only after the stop that brings the count to zero; with two started activities,
        // the second stop reports and the first does not.
        if (this.foregroundCount.get() == 0) {
            san.ct.SdkStats.reportWakeUp(AppContextHolder.getAppContext(), "policy_back_home");
        }
    }

    private void handleActivityActive(Activity activity) {
        boolean z;
        addActivityToMap(activity);
        if (this.foregroundCount.get() >= 0) {
            // Example: at launch the first activity was added in onActivityCreated, so at resume
            // the map holds 1 and this path runs; a second activity resumed on top sees 2 and
            // skips it. Resuming a sole remaining activity later enters the path again.
            if (this.activityMap.size() == 1) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        SanLog.debug("CommonActivityLifecycle", "#onActivityActive: isFirstInit = " + z + " foregroundCount = " + this.foregroundCount.get());
        if (z) {
            // initAppIfNeeded registers the global receiver on each entry but runs the ad source
            // set-up only once.
            initAppIfNeeded(activity);
            TrackingHooks.onFirstActivity(activity,
                    decodeString((char) (ViewConfiguration.getTapTimeout() >> 16), -16777216 - Color.rgb(0, 0, 0),
                            20 - View.resolveSize(0, 0)).intern());
        }
        // Runs on every resume, not only the first.
        com.brivatix.core.ActivityResumeHook.onActivityResumed(activity);
        // Compares the resumed class name with the one AdStatsHelper recorded, and on a match
        // records a click-back stat.
        if (TextUtils.equals(AdStatsHelper.getClickActivityName(), activity.getClass().getName())) {
            AdStatsHelper.statsMadsClickBack();
        }
    }

    private void doExit() {
        boolean z = false;
        // Needs both no started activities and an empty map, so destroying one of several
        // activities, or destroying while another is still started, does not exit.
        if (this.foregroundCount.get() == 0 && this.activityMap.size() == 0) {
            z = true;
        }
        SanLog.debug("CommonActivityLifecycle", "doExit: shouldAppExit = " + z + " foregroundCount = " + this.foregroundCount.get());
        if (z) {
            exitApp();
        }
    }

    private void addActivityToMap(@NonNull Activity activity) {
        String activityKey = activityKey(activity);
        if (TextUtils.isEmpty(activityKey)) {
            return;
        }
        // An existing entry is kept, so the add from onResume after onCreate does not replace the
        // reference.
        if (!this.activityMap.containsKey(activityKey)) {
            this.activityMap.put(activityKey, new WeakReference<>(activity));
        }
    }

    private void initAppIfNeeded(Activity activity) {
        san.cm.GlobalReceiver.register(AppContextHolder.getAppContext());
        SanLog.debug("CommonActivityLifecycle", "#onAppInit: hasExeFirstInit = " + firstInitDone.get());
        // compareAndSet lets exactly one caller through, even if two first resumes race.
        if (!firstInitDone.compareAndSet(false, true)) {
            return;
        }
        AdSourceHelper.initializeInActivity(activity);
    }

    private void exitApp() {
        // Tears down in a fixed order: stats, the stored-ad database, the exit hook, the global
        // receiver, then schedules work tagged "EXIT".
        destroyStats();
        san.ce.StoredAdStore.closeDatabase();
        AppExitHook.onAppExit();
        san.cm.GlobalReceiver.unregister(AppContextHolder.getAppContext());
        san.j.WorkScheduler.scheduleExitWork(AppContextHolder.getAppContext(), "EXIT");
    }

    private void destroyStats() {
        AdStatsHelper.onAppDestroy();
    }

    public void addActivityStatsCallBack(ActivityStatsCallBack activityStatsCallBack) {
        activityStatsCallBacks.add(activityStatsCallBack);
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        SanLog.debug("CommonActivityLifecycle", "onActivityCreated: " + this.activityMap.size() + ", " + activity.getClass().getName());
        // Added before listeners run, so the map already holds the activity during their
        // callbacks.
        addActivityToMap(activity);
        for (ActivityStatsCallBack activityStatsCallBack : activityStatsCallBacks) {
            activityStatsCallBack.onActivityCreated(activity, bundle);
        }
    }

    public void onActivityStarted(@NonNull Activity activity) {
        // Only the first start undoes the initial 1, so from then on the count equals starts minus
        // stops.
        if (!activityStartSeen) {
            activityStartSeen = true;
            startedActivityCount--;
        }
        startedActivityCount++;
        SanLog.debug("CommonActivityLifecycle", "onActivityStarted: " + this.activityMap.size() + ", " + activity.getClass().getName());
        this.foregroundCount.incrementAndGet();
        for (ActivityStatsCallBack activityStatsCallBack : activityStatsCallBacks) {
            activityStatsCallBack.onActivityStarted(activity);
        }
    }

    public void onActivityResumed(@NonNull Activity activity) {
        SanLog.debug("CommonActivityLifecycle", "onActivityResumed: " + this.activityMap.size() + ", " + activity.getClass().getName());
        handleActivityActive(activity);
        for (ActivityStatsCallBack activityStatsCallBack : activityStatsCallBacks) {
            activityStatsCallBack.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(@NonNull Activity activity) {
        for (ActivityStatsCallBack activityStatsCallBack : activityStatsCallBacks) {
            activityStatsCallBack.onActivityPaused(activity);
        }
    }

    public void onActivityStopped(@NonNull Activity activity) {
        boolean z;
        // Not clamped, unlike foregroundCount, so it can go below zero.
        startedActivityCount--;
        // The reset keeps an extra stop from leaving the count negative, which would keep the zero
        // checks false until enough starts made up the difference.
        if (this.foregroundCount.decrementAndGet() < 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.foregroundCount.set(0);
        }
        SanLog.debug("CommonActivityLifecycle", "onActivityStopped: " + this.activityMap.size() + ", " + activity.getClass().getName() + " foregroundCount = " + this.foregroundCount.get());
        for (ActivityStatsCallBack activityStatsCallBack : activityStatsCallBacks) {
            activityStatsCallBack.onActivityStopped(activity);
        }
        // Runs after the listeners, so they see the stop before any wake-up report.
        reportPolicyBackHome();
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        SanLog.debug("CommonActivityLifecycle", "onActivityDestroyed: " + this.activityMap.size() + ", " + activity.getClass().getName());
        // Removes by the same hash-code key; an unknown key changes nothing.
        this.activityMap.remove(activityKey(activity));
        for (ActivityStatsCallBack activityStatsCallBack : activityStatsCallBacks) {
            activityStatsCallBack.onActivityDestroyed(activity);
        }
        // Checked after removal and after the listeners, so destroying the last tracked activity
        // while nothing is started triggers exitApp.
        doExit();
    }

    public void register(Application application) {
        if (!this.hasInitializedLifecycle.compareAndSet(false, true)) {
            return;
        }
        // Registering twice would make the platform deliver every callback twice and double-count
        // starts and stops.
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getRunningTopActivity() {
        if (this.activityMap.size() == 0) {
            return null;
        }
        // Returns the first live activity met while iterating, which need not be the most recently
        // resumed; entries whose activity was collected are removed on the way.
        synchronized (this.activityMap) {
            Iterator<WeakReference<Activity>> it = this.activityMap.values().iterator();
            while (it.hasNext()) {
                WeakReference<Activity> weakReference = it.next();
                if (weakReference != null && weakReference.get() != null) {
                    return weakReference.get();
                }
                it.remove();
            }
            return null;
        }
    }

    public boolean isAppInBackground() {
        boolean z;
        // Reads foregroundCount rather than the static count behind isForeground.
        if (this.foregroundCount.get() <= 0) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Same condition doExit checks before exiting.
     */
    public boolean shouldAppExit() {
        boolean z = true;
        if (this.foregroundCount.get() != 0 || this.activityMap.size() != 0) {
            z = false;
        }
        return z;
    }

    /**
     * Each method is called after this class has updated its own state for that event.
     */
    public interface ActivityStatsCallBack {
        void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle);

        void onActivityDestroyed(@NonNull Activity activity);

        void onActivityPaused(@NonNull Activity activity);

        void onActivityResumed(@NonNull Activity activity);

        void onActivityStarted(@NonNull Activity activity);

        void onActivityStopped(@NonNull Activity activity);
    }
}
