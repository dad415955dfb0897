/*
 * Base for network ad implementations. load() uses a cached wrapper from AdCacheManager when one
 * exists; otherwise it arms a timeout on the main looper and calls the subclass's innerLoad(). The
 * first of onAdLoaded, onAdLoadError or the timeout cancels pending messages, updates the AdInfo
 * load status and stats, and tells the inner load listener. notifyAdAction forwards display events
 * and tracks completion for the close callback.
 */
package com.brivatix.ads.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.core.AdCacheManager;

import java.util.Map;

import san.ck.AdLoadStats;

public abstract class SANBaseAd {
    private static final int MSG_TIMEOUT = 7;

    private Context mContext;
    private AdInfo mAdInfo;
    private IAdListener.AdActionListener mAdActionListener;
    private IAdListener.AdLoadInnerListener mAdLoadInnerListener;
    protected Map<String, Object> mLocalExtras;
    /**
     * Read when load() schedules the timeout, so a subclass must change it before load(); the
     * default is 60,000 ms.
     */
    protected long TIMEOUT_DEF = 60 * 1000L;

    /**
     * Set by a complete action, reported on close, and cleared by resetFullAdHasComplete() before
     * each full-screen show.
     */
    private boolean mRewardedAdHasComplete;
    public String mSpotId;

    private final Handler mHandler;


    public SANBaseAd(Context context, String spotId, Map<String, Object> localExtras) {
        mContext = context;
        mSpotId = spotId;
        mLocalExtras = localExtras;
        // Bound to the main looper, so the timeout error arrives on the main thread whichever
        // thread called load().
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg != null && msg.what == MSG_TIMEOUT) {
                    onAdLoadError(AdError.TIMEOUT_ERROR);
                }
            }
        };
    }

    public Context getContext() {
        return mContext;
    }


    public AdInfo getAdInfo() {
        return mAdInfo;
    }

    public void resetFullAdHasComplete() {
        mRewardedAdHasComplete = false;
    }

    public String getPlacementId() {
        return mAdInfo == null ? "" : mAdInfo.getPlacementId();
    }

    /**
     * 上层通过这个监听器得到加载的结果
     */
    public void setAdLoadListener(IAdListener.AdLoadInnerListener listener) {
        mAdLoadInnerListener = listener;
    }

    /**
     * 上层通过这个监听器得到广告的展示、点击等事件
     */
    public void setAdActionListener(IAdListener.AdActionListener listener) {
        mAdActionListener = listener;
    }

    /**
     * 加载广告接口
     */
    public void load(AdInfo adInfo) {
        // mAdInfo and the load_time extra are set before any result can be reported, because the
        // callbacks and getLoadDuration() read them.
        adInfo.updateLoadStatus(1);
        mAdInfo = adInfo;
        adInfo.putExtra("load_time", System.currentTimeMillis());
        AdWrapper adWrapper = AdCacheManager.getInstance().getCachedAdBySpotId(adInfo);
        // A cache hit reports success at once with fromCache true, and schedules no timeout and
        // calls no innerLoad().
        if (null != adWrapper) {
            onAdLoaded(adWrapper, true);
            return;
        }

        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_DEF);

        // If innerLoad() throws, an UNKNOWN_ERROR carrying the exception message is reported,
        // which also cancels the timeout.
        try {
            innerLoad();
        } catch (Throwable e) {
            onAdLoadError(new AdError(AdError.UNKNOWN_ERROR.getErrorCode(), e.getMessage()));
            AdLoadStats.statsLoadException(mContext, mAdInfo, e);
        }
    }


    /**
     * Empty by default; unless onAdLoaded or onAdLoadError is called in time, the timeout reports
     * an error after TIMEOUT_DEF.
     */
    public void innerLoad() {

    }

    public abstract boolean isAdReady();

    /**
     * 获取广告平台名称
     */
    public abstract String getNetworkId();

    public abstract String getTrackKey();


    public abstract AdFormat getAdFormat();

    protected void destroy() {

    }

    public long getBid() {
        return mAdInfo == null ? -1 : mAdInfo.getBid();
    }

    public String getSpotId() {
        return mSpotId;
    }

    public String getAdDetail() {
        return "";
    }

    protected long getLoadDuration() {
        return System.currentTimeMillis() - mAdInfo.getLongExtra("load_time", 0L);
    }

    /**
     * 加载成功后回调接口
     */
    public void onAdLoaded(AdWrapper adWrapper) {
        onAdLoaded(adWrapper, false);
    }

    protected void onAdLoaded(AdWrapper adWrapper, boolean fromCache) {
        if (null == adWrapper) {
            onAdLoadError(AdError.NO_FILL);
            return;
        }
        // Clears every pending message, including the timeout, so the timeout cannot report an
        // error after success.
        mHandler.removeCallbacksAndMessages(null);
        // Copies the wrapper's bid into this request's AdInfo; on a cache hit this carries the
        // cached ad's bid over.
        mAdInfo.setBid(adWrapper.getBid());
        mAdInfo.updateLoadStatus(2, fromCache);
        AdLoadStats.statsLoadResult(mContext, mAdInfo, "loaded_success", null);

        if (mAdLoadInnerListener != null) {
            mAdLoadInnerListener.onAdLoaded(mAdInfo, adWrapper);
        }
    }


    /**
     * 加载失败后回调接口
     */
    public void onAdLoadError(AdError error) {
        // Clears the pending timeout so it cannot report a second error after this one.
        mHandler.removeCallbacksAndMessages(null);
        mAdInfo.updateLoadStatus(3, error);
        AdLoadStats.statsLoadResult(mContext, mAdInfo, "loaded_error", error);

        if (mAdLoadInnerListener != null) {
            mAdLoadInnerListener.onAdLoadError(mAdInfo, error);
        }
    }


    public void notifyAdAction(IAdListener.AdAction action) {
        notifyAdAction(action, null);
    }

    protected void notifyAdAction(IAdListener.AdAction action, Map<String, Object> extra) {
        // Without an action listener the action is dropped entirely, including setting the
        // completion flag.
        if (mAdActionListener == null) {
            return;
        }

        switch (action) {
            case AD_ACTION_IMPRESSION:
                mAdActionListener.onAdImpression();
                break;
            case AD_ACTION_CLICKED:
                mAdActionListener.onAdClicked();
                break;
            case AD_ACTION_COMPLETE:
                mAdActionListener.onAdCompleted();
                mRewardedAdHasComplete = true;
                break;
            case AD_ACTION_CLOSED:
                // Reports whether a complete action has arrived since the last reset, then calls
                // destroy(), which does nothing unless a subclass overrides it.
                mAdActionListener.onAdClosed(mRewardedAdHasComplete);
                destroy();
                break;
            case AD_ACTION_IMPRESSION_ERROR:
                AdError error = AdError.UNKNOWN_ERROR;
                // Takes the error from the "adError" extra only when it is an AdError; otherwise
                // UNKNOWN_ERROR is reported.
                if (extra != null && extra.get("adError") instanceof AdError) {
                    error = (AdError) extra.get("adError");
                }
                mAdActionListener.onAdImpressionError(error);
                break;
            default:
                break;
        }
    }
}
