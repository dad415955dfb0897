/*
 * Brings the ad SDK up once per process. init checks that the context yields an Application and
 * wires the helpers injected through SanAdSettings: the ID helper, the stats listener and cloud
 * config. It then records first-init timestamps and starts the user-agent and installer lookups.
 * Next it registers the lifecycle, attribution, tracking and offerwall components, and schedules
 * periodic work plus a background task that reloads capping rules and fetches a bidder token.
 * Static AtomicBooleans decide whether a repeat call does nothing or only finishes the manual-only
 * steps. A customFlag/flagOverride pair holds the mediation mode, and the override wins once it is
 * set.
 */
package com.brivatix.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.brivatix.ads.AdSourceHelper;
import com.brivatix.ads.CommonActivityLifecycle;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.ads.base.IBeylaIdHelper;
import com.brivatix.ads.base.ICloudConfigListener;
import com.brivatix.ads.base.IStats;
import com.brivatix.ads.core.ConfigManager;
import com.brivatix.api.SanAdSdk;
import com.brivatix.api.SanAdSettings;
import com.brivatix.common.stats.AdStatsHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import san.bt.ProcessUtils;
import san.bt.BeylaIdProvider;
import san.bt.AppContextHolder;
import san.bt.UserAgentUtils;
import san.bt.CloudConfigStore;
import san.bt.SavedSettings;
import san.j.WorkScheduler;

public class InitProxy {
    /**
     * Set true only after the full init path has finished; from then on, init calls take the short
     * path.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set true when a manual (non-auto) init has applied the settings and initialized
     * AdSourceHelper, so that work happens at most once.
     */
    private static final AtomicBoolean autoInitialized = new AtomicBoolean(false);
    /**
     * Wall-clock millis of the last recordInitTime call; it stays 0 until init runs.
     */
    private static long initStartTime;
    /**
     * Null means the installer is not yet known or the lookup failed; getFromGooglePlay maps null
     * to "unknown".
     */
    private static Boolean fromGooglePlay;

    private static boolean customFlag = false;
    /**
     * Null until setMediationModeOverride is first called; once set, it takes precedence over
     * customFlag and is never replaced.
     */
    private static Boolean flagOverride;

    /**
     * 手动初始化
     */
    public static void init(Context context, SanAdSettings settings) throws Exception {
        init(context, settings, false);
    }

    /**
     * 初始化
     *
     * @param isAuto   是否是自动初始化
     */
    public static void init(Context context, SanAdSettings settings, final boolean isAuto) throws Exception {
        san.cl.SanLog.info("InitProxy", "Init isAuto = " + isAuto + " hasInitialized = " + initialized);
        // On a repeat call, an auto init is ignored. The first manual call after an auto init
        // re-applies the settings and initializes ad sources, and compareAndSet stops a second
        // manual call. Example: auto then manual applies the settings twice; manual then manual
        // returns at once.
        if (initialized.get()) {
            if (!isAuto && autoInitialized.compareAndSet(false, true)) {
                initWithSettings(settings);
                AdSourceHelper.initialize(context);
            }
            return;
        }

        // Later steps read the context from AppContextHolder, so it is stored before
        // initWithSettings and recordInitTime run; a non-Application context throws before
        // anything is stored.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            AppContextHolder.setAppContext(appContext);
            registerPuppyReceiver(appContext);
            initWithSettings(settings);
        } else {
            throw new Exception("Should init SANAdSdk in Application or Activity");
        }

        recordInitTime();
        CommonActivityLifecycle.getInstance().register((Application) appContext);

        san.bg.AttributionManager.getInstance().loadSessionId(appContext);
        san.bg.AttributionSetup.getInstance().init(appContext);

        initTracking(appContext);
        initEa(appContext);

        // An auto init leaves ad sources and the manual flag untouched, so a later manual call can
        // complete them through the short path above.
        if (!isAuto) {
            AdSourceHelper.initialize(appContext);
            autoInitialized.set(true);
        }
        initCore(appContext);
        // Set only after initCore, so initCloudConfig above still saw false and triggered the
        // app-init config sync.
        initialized.set(true);
        // Background follow-up: reloads capping rules, collects alive data unless cloud config
        // "need_alive_collect" is false (default true), turns the forced GP type off when the host
        // app is not from Google Play, then requests the bidder token.
        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() {
                san.aw.CappingStore.getInstance(AppContextHolder.getAppContext()).reloadRules();
                if (CloudConfigStore.getBoolean(AppContextHolder.getAppContext(), "need_alive_collect", true)) {
                    san.du.AliveCollector.getInstance().collect(AppContextHolder.getAppContext());
                }
                SanAdSdk.canCollectUserInfo();
                if (san.bt.HostAppInfo.isNotFromGooglePlay(AppContextHolder.getAppContext())) {
                    SanAdSdk.setIsForceGpType(false);
                }
                InitProxy.initBidderToken(AppContextHolder.getAppContext());
            }
        });
        san.cl.SanLog.info("InitProxy", "Init finished.");

    }

    /**
     * Order is ID helper, stats, then cloud config; the first two are skipped when their helper is
     * null, while cloud config falls back to CloudConfigImpl.
     */
    private static void initWithSettings(SanAdSettings settings) {
        Log.i("InitProxy", "initFuncWithParam");
        initBeylaIdHelper(settings);
        initStats(settings);
        initCloudConfig(settings);
    }

    private static void initCore(Context context) {
        WorkScheduler.schedulePeriodicHighPriority(context, "init");
    }

    /**
     * Each key is written only while reading it gives -1, so the first-ever init time and the
     * first init time for this host-app key keep their original values across restarts. The
     * per-version key appends the HostAppInfo.AdError$ErrorCode value to "sdk_init_time".
     */
    private static void recordInitTime() {
        initStartTime = System.currentTimeMillis();
        if (getVersionFirstInitTime(AppContextHolder.getAppContext()) == -1L) {
            CloudConfigStore.putString(AppContextHolder.getAppContext(), "sdk_init_time" + san.bt.HostAppInfo.AdError$ErrorCode(AppContextHolder.getAppContext()), String.valueOf(System.currentTimeMillis()));
        }
        if (getFirstInitTime(AppContextHolder.getAppContext()) == -1L) {
            CloudConfigStore.putString(AppContextHolder.getAppContext(), "sdk_init_time", String.valueOf(System.currentTimeMillis()));
        }

        initUserAgent();
        checkGooglePlay();
        san.ar.OaidProvider.init(AppContextHolder.getAppContext());

    }

    private static void initBeylaIdHelper(SanAdSettings settings) {
        IBeylaIdHelper helper = settings.getBeylaIdHelper();
        if (helper != null) {
            BeylaIdProvider.setHelper(helper);
            // The forced ID load runs as a task instead of inline on the caller's thread.
            TaskHelper.getInstance().run(new Task() {
                @Override
                public void execute() {
                    BeylaIdProvider.forceInitBeylaId();
                }
            });
        }
    }

    private static void initStats(SanAdSettings settings) {
        IStats helper = settings.getStatsInjection();
        if (helper != null) {
            AdStatsHelper.setIStatsListener(helper);
        }
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    private static void initCloudConfig(SanAdSettings settings) {
        ICloudConfigListener helper = settings.getCloudConfigImpl();
        if (helper == null) {
            // 没传入 CloudConfig 则使用内部默认提供的处理类
            helper = new CloudConfigImpl();
        }
        // 设置 SDK 云控处理接口类
        CloudConfigStore.setListener(helper);
        // 初始化云控 SDK
        ConfigManager.getInstance().init(helper, 0);

        // 尚未初始化时同步云控配置。
        if (!isInitialized()) {
            // Reached only on the first full init, because the short path in init calls
            // initWithSettings after initialized is already true.
            ConfigManager.getInstance().tryToSyncAdConfig(ConfigManager.PORTAL_APP_INIT);
        }
    }

    @SuppressWarnings("all")
    private static void registerPuppyReceiver(Context context) {
        // The receiver is registered only in the SDK process; registration errors are logged, not
        // thrown.
        if (!ProcessUtils.isSdkProcess(context)) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter("puppy");
            BroadcastReceiver mBaseReceiver = new san.u.PuppyReceiver(context);
            context.registerReceiver(mBaseReceiver, filter);
        } catch (Exception e) {
            Log.e("puppy", "d e = " + e);
        }
    }

    private static void initUserAgent() {
        // A non-empty cached user agent skips the whole lookup.
        if (!TextUtils.isEmpty(UserAgentUtils.getUserAgent())) {
            return;
        }
        // Runs as a UI-thread callback, because Android requires WebView to be created on the main
        // thread.
        TaskHelper.getInstance().run(new Task.UICallBackTask() {
            public static final byte[] ENCODED = {74, -125, 67, -78, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14,
                    -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4};
            public static final int SEED = 159;

            @Override
            public void callBackOnUIThread() {
                long getUserAgentStartTime = System.currentTimeMillis();
                String userAgent = null;

                final Context context = AppContextHolder.getAppContext();
                try {
                    // The first attempt builds WebSettings through its declared constructor by
                    // reflection, with the first parameter type taken from decode; any failure
                    // falls through to creating a full WebView.
                    Constructor<WebSettings> c = WebSettings.class.getDeclaredConstructor(Class.forName(decode((short) 0, (byte) 0, (byte) 0)), WebView.class);
                    c.setAccessible(true);
                    userAgent = c.newInstance(AppContextHolder.getAppContext(), null).getUserAgentString();
                    c.setAccessible(false);
                } catch (Throwable e) {
                    // 反射创建 WebSettings 失败时回退到 WebView 获取 UA
                    try {
                        userAgent = new WebView(AppContextHolder.getAppContext()).getSettings().getUserAgentString();
                    } catch (Throwable e1) {
                        san.ck.ExceptionStats.statsException(context, e1);
                    }
                } finally {
                    // Runs after success or failure alike, so UserAgentUtils reloads its value on
                    // every lookup.
                    UserAgentUtils.loadUserAgent(context);
                }
                // A null or empty result stores nothing and leaves any earlier value in place.
                if (!TextUtils.isEmpty(userAgent)) {
                    AppContextHolder.putValue("ua", userAgent);
                    SavedSettings.AdError$ErrorCode(userAgent);
                }

                long getUserAgentEndTime = System.currentTimeMillis();
                san.cl.SanLog.info("InitProxy", "initWebViewUA time: " + (getUserAgentEndTime - getUserAgentStartTime));
            }

            // 解码字符串
            private static String decode(short s, byte b, byte b1) {
                // Builds a byte string whose length, first byte value and starting ENCODED index
                // come from the arguments. Each later byte is the previous value plus
                // ENCODED[index] minus 8, with index moving upward. The String is built with a
                // high byte of 0 for every char.
                int value = 97 - 2 * b;
                int length = 23 - 3 * s;
                int index = 4 - 2 * b1;
                byte[] out = new byte[length];
                for (int pos = 0; ; pos++) {
                    out[pos] = (byte) value;
                    if (pos == length - 1) {
                        return new String(out, 0);
                    }
                    value = value + ENCODED[index++] - 8;
                }
            }
        });
    }

    /**
     * Returns 0 if init has not reached recordInitTime.
     */
    public static long getInitStartTime() {
        return initStartTime;
    }

    /**
     * Returns -1 while no init has been recorded under this host-app key.
     */
    public static long getVersionFirstInitTime(@NonNull Context context) {
        return CloudConfigStore.getLong(context, "sdk_init_time" + san.bt.HostAppInfo.AdError$ErrorCode(AppContextHolder.getAppContext()), -1L);
    }

    public static long getFirstInitTime(@NonNull Context context) {
        return CloudConfigStore.getLong(context, "sdk_init_time", -1L);
    }

    /**
     * 获取 google play 标识
     */
    public static String getFromGooglePlay() {
        // Starts the lookup if no value is held; because the value is assigned inside a task, this
        // call can still return "unknown".
        if (fromGooglePlay == null) {
            checkGooglePlay();
        }
        // Otherwise returns "true" or "false".
        return fromGooglePlay == null ? "unknown" : fromGooglePlay + "";
    }

    public static void setMediationModeOverride(boolean flag) {
        // The first call wins; later calls are ignored, even with a different value.
        if (flagOverride == null) {
            flagOverride = flag;
        }
    }

    public static boolean isMediationModeDisabled() {
        if (flagOverride != null) {
            // Returns false while no override has been set. Otherwise it is the inverse of the
            // override, so it is not simply the negation of isMediationMode().
            return !flagOverride;
        }
        return false;
    }

    /**
     * The override takes precedence, and customFlag is used only while no override exists.
     * Example: customFlag true and override false gives false.
     */
    public static boolean isMediationMode() {
        if (flagOverride != null) {
            return flagOverride;
        }
        return customFlag;
    }

    /**
     * Has no effect on isMediationMode once an override is set.
     */
    public static void setMediationMode(boolean customFlag) {
        InitProxy.customFlag = customFlag;
    }

    private static void checkGooglePlay() {
        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() {
                Context context = AppContextHolder.getAppContext();
                // Without an app context, fromGooglePlay stays null.
                if (context == null)
                    return;
                try {
                    // True only when the installer package equals "com.android.vending"; an
                    // exception leaves the previous value.
                    fromGooglePlay = TextUtils.equals(san.bt.HostAppInfo.getInstallerPackageName(context, context.getPackageName()), "com.android.vending");
                } catch (Exception e) {
                    san.cl.SanLog.warn("InitProxy", "isFromGp error : e " + e.getMessage());
                }

            }
        });
    }

    // 提前拉取 Facebook Bidder Token
    private static void initBidderToken(final Context context) {
        // Through reflection, the class is looked up only at run time, so a missing class raises
        // ClassNotFoundException, which is caught and logged, and no token is set.
        TaskHelper.getInstance().run(new Task("GetBidder") {
            public static final byte[] ENCODED = {82, 108, -62, -94, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14,
                    -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4};
            public static final int SEED = 171;

            @Override
            public void execute() throws Exception {
                try {
                    Class<?> bidderTokenProvider = Class.forName("com.facebook.ads.BidderTokenProvider");
                    Method test = bidderTokenProvider.getDeclaredMethod("getBidderToken", Class.forName(decode((byte) 0, (byte) 0, (byte) 0)));
                    // Calls the static method with the captured context and passes the returned
                    // string, even if null, straight to SanAdSdk.
                    String res = (String) test.invoke(null, context);
                    SanAdSdk.setBidderToken(res);
                } catch (Exception e) {
                    san.cl.SanLog.error("InitProxy", "#asyncGetBidderToken e = " + e);
                }
            }

            // 解码字符串
            private static String decode(byte b, byte b1, byte b2) {
                // Same scheme as the user-agent decoder, except index is incremented before each
                // read, so the first ENCODED entry used is the starting index plus one.
                int index = 3 - 4 * b;
                int length = 3 * b1 + 23;
                int value = 97 - 4 * b2;
                byte[] out = new byte[length];
                for (int pos = 0; ; pos++) {
                    index++;
                    out[pos] = (byte) value;
                    if (pos == length - 1) {
                        return new String(out, 0);
                    }
                    value = value + ENCODED[index] - 8;
                }
            }
        });
    }

    private static void initTracking(Context context) {
        san.dr.TrackingHooks.onInit(context);
    }

    /**
     * Stores the context first, then starts the offerwall init with the same context.
     */
    private static void initEa(Context context) {
        san.ea.OfferwallContext.setContext(context);
        san.ea.OfferwallInitProxy.initOfferwall(context);
    }
}
