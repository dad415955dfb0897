/*
 * Mediation-mode loader manager that drives loading with Handler messages on the layer loader's
 * thread, or on the main looper when that thread is not alive. The first loadNext call arms two
 * timers: code 15 for the total wait and code 5 for the per-step delay. Code 5 re-arms itself, and
 * codes 5, 20 and 0 all end in loadItems. When code 15 fires, the strategy is force-stopped and
 * the load is finished. checkPending starts header bidding once. It registers a listener that
 * feeds bid results back into the strategy, then loads the anchor item with the other bidders'
 * parameters attached. isAllFinished ends the load early once a succeeded item is not preceded by
 * an idle one.
 */
package com.brivatix.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brivatix.ads.AdInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;
import san.u.LayerAdLoader;
import san.z.HBResult;
import san.z.HBAdInfo;
import san.z.HBConfigNotifier;

public class AdMediationModeLoaderManager extends BaseAdLoaderManager {

    private static final String TAG = "SANAd.LoaderManager.M";

    /**
     * Guards checkPending so header bidding is started only once; reset and onDestroy set it back
     * to false.
     */
    private final AtomicBoolean hbStarted = new AtomicBoolean(false);
    /**
     * Listener registered by checkPending; releaseHbCallback unregisters it and clears the field.
     */
    private HBConfigNotifier.HBConfigListener hbCallback;

    private final Handler handler;
    /**
     * True once the total and step timers have been armed; reset clears it.
     */
    private final AtomicBoolean timeoutScheduled = new AtomicBoolean(false);

    public AdMediationModeLoaderManager(Context context, String placementId) {
        super(context, placementId);

        HandlerThread adLoadThread = LayerAdLoader.getInstance().getHandlerThread();
        Looper looper = Looper.getMainLooper();
        // HandlerThread.getLooper returns null for a thread that is not alive, so the main looper
        // is used in that case.
        if (adLoadThread != null && adLoadThread.isAlive()) {
            looper = adLoadThread.getLooper();
        }

        handler = new MediationLoaderHandler(this, looper);
    }

    private boolean hasDelayRestriction(int topFirstRunningIndex, int i, AdInfo adInfo) {
        // When no item is running yet, topFirstRunningIndex is -1 and any restricted item counts,
        // even at index 0. The first running item itself is never restricted, because its index
        // equals topFirstRunningIndex.
        boolean hasRestrictions = topFirstRunningIndex < i && adInfo.hasDelayTimeRestrictions();
        if (hasRestrictions) {
            san.cl.SanLog.debug(TAG, "#checkHasFinished hasRestrictions:" + adInfo.getSpotId() + ",i=" + i);
        }
        return hasRestrictions;
    }

    /**
     * Replaces any pending message of the same what. Code 15 takes its delay from getTotalWaitTime
     * and any other code from getDelayTime; a delay of zero or less schedules
     * nothing.
     */
    private void scheduleTimeout(int what) {
        if (finished.get() || handler == null || strategy == null) {
            return;
        }
        // Removing earlier messages of this code first keeps at most one pending timer per code.
        handler.removeMessages(what);
        long delay = (what == 15)
                ? strategy.getTotalWaitTime()
                : strategy.getDelayTime();
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    private void releaseHbCallback() {
        if (hbCallback != null) {
            HBConfigNotifier.getInstance().removeListener(hbCallback);
            hbCallback = null;
        }
    }

    @Override
    protected void loadNext() throws com.brivatix.ads.AdError {
        // If super.loadNext throws, no timer is armed on this call.
        super.loadNext();
        // Only the first call after creation or reset arms the total and step timers; later calls
        // just queue code 0 after getDelayTime.
        if (timeoutScheduled.compareAndSet(false, true)) {
            scheduleTimeout(15);
            scheduleTimeout(5);
        } else {
            scheduleTimeout(0);
        }
    }

    @Override
    protected boolean checkPending() {
        san.cl.SanLog.debug(TAG, String.format("%s fireHeaderBidding", strategy == null ? "NULL PlacementStrategy" : strategy.getPosId()));
        // Runs header bidding at most once until reset or onDestroy clears the flag; a
        // second call returns false at once.
        if (!hbStarted.compareAndSet(false, true)) {
            return false;
        }
        if (strategy == null || strategy.getPendingItems() == null) {
            return false;
        }

        // Queues code 20 after the anchor timeout, so loadItems runs even if the anchor has not
        // returned.
        onNextDelay(strategy.getAnchorTimeout());
        // The old listener is dropped before a new one is added, so only one is registered at a
        // time.
        releaseHbCallback();
        hbCallback = new HBConfigNotifier.HBConfigListener() {
            @Override
            public void updateHBConfig(final List<HBResult> list) {
                // The strategy is read when results arrive, not when the listener was built.
                if (strategy != null) {
                    strategy.bindHbResults(list);
                }
            }
        };
        HBConfigNotifier.getInstance().addListener(hbCallback);

        AdInfo hbPrimary = strategy.getAnchorItem();
        JSONArray passengerHBParams = new JSONArray();
        List<AdInfo> mediateAdStrategyItems = strategy.getPendingItems();
        AdInfo adInfo;
        for (int i = 0; i < mediateAdStrategyItems.size(); i++) {
            adInfo = mediateAdStrategyItems.get(i);
            // Only header-bidding items other than the anchor that have not yet succeeded become
            // passengers.
            if (adInfo.isAnchorItem() || !adInfo.isHeaderBidding() || adInfo.hasHBSucceed()) {
                continue;
            }

            final HBAdInfo adWrapper = adInfo.buildParams(strategy.getRequestId());
            if (adWrapper != null && adWrapper.toJson() != null) {
                passengerHBParams.put(adWrapper.toJson());
            }
        }
        // With no anchor item this returns false, but the listener, the code 20 message and the
        // started flag all remain.
        if (hbPrimary == null) {
            return false;
        }
        // Two eligible passengers give a JSON array string of two objects; with none, the anchor
        // gets an empty string.
        hbPrimary.setPassengerHBParams(passengerHBParams.length() > 0 ? passengerHBParams.toString() : "");
        loadItem(hbPrimary);

        return true;
    }


    // 对于 mediation 模式，任意一个成功就是成功
    @Override
    protected boolean isAllFinished() {
        if (strategy == null || strategy.isEmpty() || strategy.isFinished()) {
            return true;
        }
        // While the anchor is still waiting the load is never finished, whatever the other items'
        // states.
        if (strategy.isAnchorWaiting()) {
            return false;
        }

        AdInfo adInfo;
        int idleIndex = -1;
        int firstSuccessIndex = -1;
        int topFirstRunningIndex = -1;
        for (int i = 0; i < strategy.getSortedItems().size(); i++) {
            adInfo = strategy.getSortedItems().get(i);
            if (adInfo == null) {
                continue;
            }

            // Only the first idle item is recorded; later idle items go through the running,
            // restriction and success checks.
            if (adInfo.isIdle() && idleIndex == -1) {
                idleIndex = i;
                continue;
            }
            if (adInfo.isRunning() && topFirstRunningIndex == -1) {
                topFirstRunningIndex = i;
                san.cl.SanLog.debug(TAG, "#checkHasFinished topFirstRunningIndex:" + i);
            }
            // A delay-restricted item is skipped before its success is checked, so its success
            // cannot end the load.
            if (hasDelayRestriction(topFirstRunningIndex, i, adInfo)) {
                continue;
            }

            if (adInfo.hasSucceed()) {
                firstSuccessIndex = i;
            }
            // The loop stops at the first success, so an idle item after it is never recorded.
            if (firstSuccessIndex >= 0) {
                break;
            }
        }

        // A success counts only if no idle item comes before it.
        if (firstSuccessIndex >= 0 && (idleIndex < 0 || firstSuccessIndex <= idleIndex)) {
            if (san.cl.SanLog.isDebugEnabled()) {
                san.cl.SanLog.debug(TAG, String.format("%s hasFinished cause hasWinner %s", getTag(), strategy.getSortedItems().get(firstSuccessIndex)));
            }
            return true;
        }

        return super.isAllFinished();
    }

    @Override
    public void onDestroy() {
        // Queued timer messages are dropped before the base teardown, so none of them runs
        // loadItems or finishLoad afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        hbStarted.set(false);
        releaseHbCallback();
    }

    @Override
    protected void reset() {
        super.reset();
        hbStarted.set(false);
        // Clearing the flag lets the next loadNext call schedule both timers again.
        timeoutScheduled.set(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only force-stops the strategy; the code 15 handler calls finishLoad right after it.
     */
    protected void fastFinish() {
        if (strategy == null) {
            return;
        }
        strategy.setForceStop();
    }

    @Override
    protected void onNextDelay(long delayActionTime) {
        // Nothing is scheduled after the finished flag is set or when there is no handler.
        if (finished.get() || handler == null) {
            return;
        }
        // Unlike scheduleTimeout, earlier code 20 messages are not removed, so repeated calls can
        // queue several.
        handler.sendEmptyMessageDelayed(20, delayActionTime);
    }

    @Override
    protected long getIntervalTime() {
        // Returns 2000 when the config is missing or empty, has no key for this ad format, or
        // fails to parse.
        String configStr = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "ad_fast_return_config");
        if (TextUtils.isEmpty(configStr)) {
            return 2000;
        }
        try {
            JSONObject conf = new JSONObject(configStr);
            if (!conf.has(adFormat.getName())) {
                return 2000;
            }
            // "time" is read from the top-level object, not from the format's entry; the format
            // key only gates it. {"banner":1,"time":3000} gives 3000 for a format named banner.
            return conf.optLong("time", 2000);
        } catch (Exception e) {
            san.cl.SanLog.warn(TAG, e);
            return 2000;
        }
    }

    static class MediationLoaderHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed manager from being
         * collected.
         */
        private final WeakReference<AdMediationModeLoaderManager> managerRef;

        MediationLoaderHandler(AdMediationModeLoaderManager manager, Looper looper) {
            super(looper);
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // 5 and 20 fall through to the load-next handling of 0
            switch (msg.what) {
                case 5:
                    if (managerRef != null && managerRef.get() != null) {
                        // Re-arms the step timer, so code 5 keeps repeating until the load
                        // finishes or the messages are cleared.
                        managerRef.get().scheduleTimeout(5);
                    }
                case 20:
                    san.cl.SanLog.debug(TAG, "AD_TIMER_WAIT_LOAD");
                case 0:
                    if (managerRef != null && managerRef.get() != null) {
                        managerRef.get().loadItems();
                    }
                    break;
                case 15:
                    if (managerRef == null || managerRef.get() == null) {
                        break;
                    }
                    AdMediationModeLoaderManager manager = managerRef.get();
                    if (san.cl.SanLog.isDebugEnabled()) {
                        // -1 when the strategy is null, otherwise the milliseconds since the
                        // strategy's last return time.
                        long sinceCallbackMs = manager.strategy == null
                                ? -1
                                : (System.currentTimeMillis() - manager.strategy.getLastReturnTime());
                        san.cl.SanLog.debug(TAG, manager.placementId + " TimeOut, will fast finish on " + sinceCallbackMs);
                    }
                    // On timeout, fastFinish runs first, then finishLoad.
                    manager.fastFinish();
                    manager.finishLoad();
                default:
            }
        }
    }
}
