package san.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import san.be.UrlOpener;
import san.bt.AppContextHolder;

/**
 * 自动跳转管理
 *
 */
public class AutoActionManager {

    private volatile static AutoActionManager instance;
    private san.be.setErrorMessage adMessage;
    private boolean isDownloadAd;
    private Context context;

    private boolean isActivityResumed = false;

    private long lastActionTime = 0;

    private HandlerThread handlerThread;
    private ActionHandler handler = null;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            isActivityResumed = true;
            san.cl.SanLog.toString("AD.AutoAction", "onActivityResumed : " + activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            isActivityResumed = false;
            san.cl.SanLog.toString("AD.AutoAction", "onActivityPaused : " + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private AutoActionManager() {

    }

    public static AutoActionManager getInstance() {
        if (instance == null) {
            synchronized (AutoActionManager.class) {
                if (instance == null) {
                    instance = new AutoActionManager();
                }
            }
        }
        return instance;
    }

    private void start(Context context, san.be.setErrorMessage adMessage, boolean isDownloadAd) {
        cancelHandler();

        Application application = (Application) getRemainedDelayTime.getErrorCode();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        this.adMessage = adMessage;
        this.isDownloadAd = isDownloadAd;

        recordActionTime();
        startHandler();
        this.context = context;
    }

    private void startHandler() {
        try {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("LayerAdLoader.BgHandlerThread");
                handlerThread.start();
            }
            if (handler == null) {
                handler = new ActionHandler(handlerThread.getLooper());
            }
            handler.sendEmptyMessageDelayed(1, 1000);
        } catch (IllegalThreadStateException e) {
            // ignore Thread already started
        } catch (Throwable e) {
            // ignore : random error
        }
    }

    private void cancelHandler() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    private void checkAction() {
        if (handler == null) {
            return;
        }
        Pair<Boolean, Boolean> pair = san.bt.NetUtils.AdError(getRemainedDelayTime.getErrorCode());
        if (isActivityResumed && (pair.first || pair.second)) {
            if (lastActionTime != 0 && (System.currentTimeMillis() - lastActionTime) < san.u.AdCloudSettings.AdFormat()) {
                doAutoAction();
            } else {
                stop();
            }
        } else if (lastActionTime == 0 || (System.currentTimeMillis() - lastActionTime) >= san.u.AdCloudSettings.AdFormat()) {
            stop();
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void doAutoAction() {

        try {
            san.be.setErrorMessage message = adMessage;
            if (adMessage == null) {
                return;
            }
            // 广告商品标示
            san.cr.MadsAd adInfo = message.getErrorCode;

            // 商品点击地址
            String gpUrl = TextUtils.isEmpty(message.toString) ? adMessage.AdError : adMessage.toString;

            // auto close the ad activity.
            if (context != null && context instanceof FragmentActivity) {
                ((FragmentActivity) context).finish();
            }

            san.cl.SanLog.toString("AD.AutoAction", "doAutoAction  : " + adMessage.toString());
            // 下载类广告
            if (isDownloadAd) {

                String adKey = san.dq.AdUrlUtils.toString(gpUrl);

                 com.brivatix.cpi.download.getErrorCode.AdError(getRemainedDelayTime.getErrorCode(), AdFormat.toString(adInfo, adMessage.AdError$ErrorCode, adKey));

                String category, packageName;
                if (adInfo == null) {
                    category = packageName = "";
                } else  {
                    packageName = adInfo.hasFinished() !=null ? adInfo.hasFinished().setErrorMessage() : "";
                    category = adInfo.hasDelayTimeRestrictions();
                }

                san.bt.AdError$ErrorCode.toString(getRemainedDelayTime.getErrorCode(), adKey, packageName, category);

            } else {

                if (adMessage.setErrorMessage == 2) {
                    san.bt.AdError$ErrorCode.toString(getRemainedDelayTime.getErrorCode(), gpUrl, true, 0);
                } else {
                    AdFormat.AdError(gpUrl, null, AdFormat.AdFormat(adMessage.getErrorCode));
                }
            }

            adMessage.AdError$ErrorCode = "auto";
            AdFormat.AdError(adMessage);
            stop();

        } catch (Exception e) {
            san.cl.SanLog.toString("AD.AutoAction", "#doAutoAction exception = " + e.getMessage());
        }
    }

    private void recordActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    public void tryStart(Context context, san.be.setErrorMessage ad, boolean isDownload) {
        boolean needAutoGrantPermission = isDownload && san.u.AdCloudSettings.values()
                || 3 == ad.setErrorMessage && san.u.AdCloudSettings.getErrorCode(false)
                || 2 == ad.setErrorMessage && san.u.AdCloudSettings.getErrorCode(true);

        if (needAutoGrantPermission) {
            start(context, ad, isDownload);
        }
    }

    public void stop() {
        san.cl.SanLog.toString("AD.AutoAction", "remove check auto action msg  : " + (System.currentTimeMillis() - lastActionTime));
        cancelHandler();
        ((Application) getRemainedDelayTime.getErrorCode()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        context = null;
    }

    public void doGpAction(san.be.setErrorMessage adMessage) {
        if (adMessage == null) {
            return;
        }

        try {
            // 广告商品标示
            san.cr.MadsAd adInfo = adMessage.getErrorCode;

            // 商品点击地址
            String gpUrl = TextUtils.isEmpty(adMessage.toString) ? adMessage.AdError : adMessage.toString;

            san.cl.SanLog.toString("AD.AutoAction", "doGpActionDefault  : " + adMessage.toString());

            String adKey = san.dq.AdUrlUtils.toString(gpUrl);

             com.brivatix.cpi.download.getErrorCode.AdError(getRemainedDelayTime.getErrorCode(), AdFormat.toString(adInfo, adMessage.AdError$ErrorCode, adKey));

            String category, packageName;
            if (adInfo == null) {
                category = packageName = "";
            } else  {
                packageName = adInfo.hasFinished() !=null ? adInfo.hasFinished().setErrorMessage() : "";
                category = adInfo.hasDelayTimeRestrictions();
            }

            san.bt.AdError$ErrorCode.toString(getRemainedDelayTime.getErrorCode(), adKey, packageName, category);

            adMessage.AdError$ErrorCode = "auto";
            AdFormat.AdError(adMessage);
            stop();

        } catch (Exception e) {
            san.cl.SanLog.toString("AD.AutoAction", "#doAutoAction exception = " + e.getMessage());
        }
    }

    class ActionHandler extends Handler {
        final AutoActionManager owner = AutoActionManager.this;

        ActionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                owner.checkAction();
            }
        }
    }
}
