/*
 * Drives one ad load for a placement. startLoad gets the placement's queue from LayerAdLoader and
 * checks placement capping and pacing. loadNext and loadItems then take items from the queue and
 * start each one on a background task, using a mediation loader built by reflection. Each result
 * comes back through the inner adLoadListener, which keeps the best AdWrapper in cachedAd and
 * calls onItemFinished. That method either starts more items or, once every item is finished,
 * wraps up the placement once per cycle and hands the result to the observer on the UI thread at
 * most once. onDestroy is held back until that observer call has happened, and reset clears the
 * per-load flags so the instance can be reused.
 */
package com.brivatix.ads.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdFormat;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.AdSize;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.ads.base.AdWrapper;
import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.base.SANBaseAd;
import com.brivatix.ads.core.AdLoadStrategy.AdLoadTiming;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import san.aw.CappingStore;
import san.ck.AdLoadStats;
import san.cl.SanLog;
import san.u.AdLoadQueue;

/**
 * Subclasses can override the onNextDelay, checkPending and getIntervalTime hooks; the base
 * versions do nothing, return false and return 0.
 */
public abstract class BaseAdLoaderManager {

    protected final Context context;

    /**
     * Load queue for the placement. It is null before startLoad and is set back to null once the
     * placement has finished and nothing is pending; several methods treat null as "no active
     * load".
     */
    protected AdLoadQueue strategy;

    protected String placementId;
    protected AdFormat adFormat;
    /**
     * Only START_LOAD and START_LOAD_IN_TIME allow early cache delivery and start-load stats. The
     * timing goes back to DEFAULT when the queue is dropped.
     */
    protected AdLoadTiming loadTiming = AdLoadTiming.DEFAULT;
    protected AdSize adSize;
    protected Map<String, String> localExtras;
    /**
     * Set by startLoad or markLoading; cleared only by reset.
     */
    protected AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Internal listener given to every mediation loader in this cycle. It is built on demand in
     * initListener and set to null in onDestroy, so the next startLoad builds a new one.
     */
    protected IAdListener.AdLoadInnerListener adLoadListener;

    /**
     * Listener supplied through setAdListener; it receives the placement-level result.
     */
    private IAdListener.AdLoadInnerListener observer;

    /**
     * Best ad seen so far. It is volatile so that a value written on one thread is visible to the
     * others.
     */
    private volatile AdWrapper cachedAd;
    /**
     * Time of the last next-item trigger in onItemFinished; triggers less than 50 ms apart are
     * dropped.
     */
    private long lastNextTime = 0;

    /**
     * Set on the first loadNext of a cycle, while still 0, and read only for duration logs.
     */
    private long loadStartTime;
    protected final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Set when the queue is dropped; a later cancelAdLoad then goes straight to onDestroy.
     */
    protected boolean needDestroy;
    /**
     * Guards the single observer callback; onDestroy waits until it is true.
     */
    private final AtomicBoolean observerNotified = new AtomicBoolean(false);
    /**
     * Records an onDestroy call made before the observer was notified, so notifyObserver can run
     * onDestroy again after its callback.
     */
    private final AtomicBoolean destroyPending = new AtomicBoolean(false);
    /**
     * True until tryDeliverCache first runs in a cycle. Only that first check moves the cached
     * spot to the front of the queue and marks the delivered ad as a fast return.
     */
    private final AtomicBoolean firstCheck = new AtomicBoolean(true);

    public BaseAdLoaderManager(Context context, String str) {
        this.context = context;
        this.placementId = str;
    }

    /**
     * Builds the listener only when none exists, clearing finished and observerNotified at the
     * same time, so repeated startLoad calls keep the same listener.
     */
    private void initListener() {
        if (adLoadListener != null) {
            return;
        }
        finished.set(false);
        observerNotified.set(false);
        adLoadListener = new IAdListener.AdLoadInnerListener() {

            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                // The result goes to AdCacheManager first, even when it is null. It still reaches
                // onItemFinished either way, so the queue moves on.
                AdCacheManager.getInstance().setCachedAd(placementId, adWrapper);
                if (adWrapper != null) {
                    // A later, weaker result does not replace a stronger cached one; the new
                    // wrapper is kept only if nothing is cached or it wins against the current ad.
                    if (cachedAd == null || adWrapper.win(cachedAd)) {
                        cachedAd = adWrapper;
                    }
                }
                onItemFinished(adWrapper, null);
            }

            @Override
            public void onAdLoadError(AdError adError) {
                onItemFinished(null, adError);
            }

            @Override
            public void onAdLoaded(AdInfo adInfo, AdWrapper adWrapper) {
                // Per-item callbacks log first, then pass on to the base implementation.
                logItemResult(adInfo, null);

                super.onAdLoaded(adInfo, adWrapper);
            }

            @Override
            public void onAdLoadError(AdInfo adInfo, AdError adError) {
                logItemResult(adInfo, adError);

                super.onAdLoadError(adInfo, adError);
            }

            // Logs the time since loadStartTime. When the item is the anchor, the queue moves all
            // of its items into its sorted list.
            private void logItemResult(AdInfo adInfo, AdError adError) {
                SanLog.debug("BaseAdLoaderManager",
                        adInfo.getDetailId() + "#checkAnchor(callback) duration = "
                                + (System.currentTimeMillis() - loadStartTime) + " " + (adError == null ? "succeed" : adError));

                if (adInfo.isAnchorItem() && strategy != null) {
                    strategy.moveAllToSorted();
                }
            }
        };
    }

    /**
     * Central step after any result. While items remain, it throttles and starts the next batch;
     * once all are finished, it wraps up the placement and, if nothing is pending, tears the cycle
     * down. It is synchronized so these steps don't interleave between callbacks.
     */
    private synchronized void onItemFinished(@Nullable AdWrapper adWrapper, AdError adError) {
        if (!isAllFinished()) {
            // If results arrive 30 ms apart, the second one returns here without loading, and the
            // earlier trigger's loadNext covers it.
            if (System.currentTimeMillis() - lastNextTime < 50) {
                return;
            }
            SanLog.debug("BaseAdLoaderManager", String.format("%s#triggerOnSpotCallback will start next item with adError = %s", getTag(), adError));
            lastNextTime = System.currentTimeMillis();
            // Only a successful item passes its remaining delay to the onNextDelay hook.
            if (adWrapper != null) {
                onNextDelay(adWrapper.getAdInfo().getRemainedDelayTime());
            }
            try {
                // A failure to start more items becomes a placement error. notifyLoadError sends
                // it back into onItemFinished through the internal listener.
                loadNext();
            } catch (AdError error) {
                notifyLoadError(error);
            }
            return;
        }

        // compareAndSet makes the wrap-up happen once per cycle, even when several items complete
        // together.
        if (finished.compareAndSet(false, true)) {
            if (cachedAd != null && cachedAd.isFastReturn()) {
                SanLog.debug("BaseAdLoaderManager", String.format("%s has FastReturn load of placement", getTag()));
            } else {
                SanLog.debug("BaseAdLoaderManager", String.format("%s has finished load of placement " + (cachedAd == null ? "with no result" : "with CachedAd"), getTag()));
            }
            if (strategy != null) {
                strategy.setLoadState(cachedAd == null ? 3 : 2);
            }

            // The placement's queue and this manager are unregistered before the observer is
            // called.
            san.u.LayerAdLoader.getInstance().removeQueue(placementId);
            AdLoaderManagerFactory.removeAdLoaderManager(placementId, false);

            notifyObserver(cachedAd, adError);

            if (isStartLoad(loadTiming)) {
                AdLoadStats.statsStartLoadResult(strategy, cachedAd, cachedAd == null ? 0 : 1, null);
            }
            AdLoadStats.statsPlacementResult(strategy, cachedAd == null ? 0 : 1, cachedAd, null);
        }

        // Reached only once every item is finished. With nothing pending, the queue is dropped and
        // onDestroy runs; onDestroy itself waits if the observer has not yet been called.
        if (strategy != null && !strategy.hasPendingLoad()) {
            SanLog.debug("BaseAdLoaderManager", String.format("%s has finished of placement and all item step into death", getTag()));
            // Item stats are skipped when the result was a fast return.
            if (!(cachedAd != null && cachedAd.isFastReturn())) {
                AdLoadStats.statsPlacementItems(strategy);
            }
            loadTiming = AdLoadTiming.DEFAULT;
            strategy = null;
            needDestroy = true;

            onDestroy();
        }
    }

    /**
     * Checks the flag before posting, to avoid a useless task, and again with compareAndSet inside
     * the task, so only one posted task delivers. A non-null wrapper leads to onAdLoaded;
     * otherwise the error is delivered.
     */
    private void notifyObserver(AdWrapper adWrapper, AdError adError) {
        if (null == observer || observerNotified.get()) {
            return;
        }
        TaskHelper.getInstance().run(new Task.UICallBackTask() {
            @Override
            public void callBackOnUIThread() {
                if (null == observer || !observerNotified.compareAndSet(false, true)) {
                    return;
                }
                SanLog.debug("BaseAdLoaderManager",
                        String.format("%s will notify observer with %s, duration = %s", getTag(),
                        adWrapper != null ? "succeed, [" + adWrapper.getSpotId() + "]" : adError,
                                (System.currentTimeMillis() - loadStartTime)));
                try {
                    if (adWrapper != null) {
                        observer.onAdLoaded(adWrapper);
                    } else {
                        observer.onAdLoadError(adError);
                    }
                } catch (Throwable throwable) {
                    // An exception thrown by the caller's listener is recorded in stats and
                    // swallowed, so the destroy step in finally still runs.
                    AdLoadStats.statsCallbackException(context, placementId, placementId, throwable);
                } finally {
                    // Runs an onDestroy that arrived before notification. observerNotified is now
                    // true, so this time it goes through.
                    if (destroyPending.get()) {
                        onDestroy();
                    }
                }
            }
        });
    }


    /**
     * Returns true when an already cached ad was delivered early instead of loading more items.
     * This only happens for start-load timings and when not called while the anchor is waiting.
     * For example, with an interval of 2000 ms and a queue started 1500 ms ago it returns false
     * and loading continues; at 2500 ms it delivers. firstCheck is used up on every call, even
     * when nothing is delivered.
     */
    private boolean tryDeliverCache(boolean fromSelf) {
        boolean checkCache = firstCheck.compareAndSet(true, false);

        if (!fromSelf && isStartLoad(loadTiming)) {
            AdWrapper cachedAd = getCachedAd();
            if (cachedAd != null && !cachedAd.getAdInfo().hasDelayTimeRestrictions()) {
                if (strategy != null) {
                    if (checkCache) {
                        // Reads the field that getCachedAd has just refreshed.
                        strategy.moveSpotToFront(this.cachedAd.getSpotId());
                    }
                    if (System.currentTimeMillis() - strategy.getLoadStartTime() < getIntervalTime()) {
                        return false;
                    }
                    strategy.setLoadState(2);
                }
                deliverResult(checkCache);
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to AdCacheManager when there is no local ad or it is no longer valid, and stores
     * that lookup in the field, which may be null.
     */
    private AdWrapper getCachedAd() {
        if (null == cachedAd || !cachedAd.isValid()) {
            cachedAd = AdCacheManager.getInstance().getCachedAdByPlacementId(placementId);
        }
        return cachedAd;
    }

    private boolean isStartLoad(AdLoadTiming loadTiming) {
        return loadTiming == AdLoadTiming.START_LOAD || loadTiming == AdLoadTiming.START_LOAD_IN_TIME;
    }

    public BaseAdLoaderManager setAdListener(IAdListener.AdLoadInnerListener adLoadInnerListener) {
        this.observer = adLoadInnerListener;
        return this;
    }

    public BaseAdLoaderManager setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
        return this;
    }

    public BaseAdLoaderManager setAdSize(AdSize adSize) {
        this.adSize = adSize;
        return this;
    }

    public BaseAdLoaderManager setLoadTiming(AdLoadTiming loadTiming) {
        // Also passed to a live queue, so a timing change during a load takes effect.
        if (strategy != null) {
            strategy.setLoadTiming(loadTiming);
        }
        this.loadTiming = loadTiming;
        return this;
    }

    public BaseAdLoaderManager setLocalExtras(Map<String, String> map) {
        this.localExtras = map;
        return this;
    }

    /**
     * Expects the setters to have run first, because their values are copied into the queue here.
     * The queue lookup and reset happen only when no queue is held, so a second call during a load
     * reuses the current queue and flags.
     */
    public void startLoad() {
        initListener();
        if (strategy == null) {
            strategy = san.u.LayerAdLoader.getInstance().getLoadQueue(placementId, adFormat);
            reset();
        }
        if (strategy != null && !strategy.isEmpty()) {
            strategy.setLoadTiming(loadTiming);
            strategy.setAdFormat(adFormat);
            strategy.setAdSize(adSize);
            strategy.setLocalExtras(localExtras);
            loading.set(true);

            san.ah.SelfChecker.reportStats(strategy);
            try {
                // Placement capping or pacing stops the queue and reports the error before any
                // item starts. Only a load that passes this check is recorded in CappingStore.
                checkCapping();
            } catch (AdError error) {
                strategy.setForceStop();
                strategy.setLoadState(3);
                notifyLoadError(error);
                return;
            }
            CappingStore.getInstance(context).recordPlacementLoad(placementId);
            try {
                loadNext();
            } catch (AdError error) {
                notifyLoadError(error);
            }
            return;
        }

        // A missing or empty queue ends the request with PARAMETER_ERROR.
        if (strategy != null) {
            strategy.setLoadState(3);
        }
        SanLog.debug("BaseAdLoaderManager", String.format("%s failed with PlacementStrategy = null, pls check if the placementId is correct, or contact with AM", getTag()));
        SanLog.info(String.format("Please check if the placementId[%s] is correct, or contact with AM", placementId));
        notifyLoadError(AdError.PARAMETER_ERROR);
    }

    protected void onNextDelay(long j) {
    }

    /**
     * If all items are finished, it delivers whatever is cached, or NO_FILL. Otherwise it may
     * return early through tryDeliverCache, then issues the next items with loadItems(true) and
     * calls the checkPending hook.
     */
    protected synchronized void loadNext() throws AdError {
        if (isAllFinished()) {
            SanLog.debug("BaseAdLoaderManager", String.format("%s will break this request, as all items have finished", getTag()));

            finishLoad();
            return;
        }
        if (strategy != null) {
            strategy.recordLastReturnTime();
        }
        if (loadStartTime == 0) {
            loadStartTime = System.currentTimeMillis();
        }
        if (tryDeliverCache(strategy != null && strategy.isAnchorWaiting())) {
            return;
        }
        if (strategy != null) {
            loadItems(true);
        }
        checkPending();
    }

    protected void finishLoad() {
        deliverResult(false);
    }

    /**
     * Does not call the observer directly. Success goes through adLoadListener.onAdLoaded, so it
     * passes through the same onItemFinished wrap-up as item results, and z becomes the ad's
     * fast-return flag.
     */
    protected void deliverResult(boolean z) {
        AdWrapper cachedAd = getCachedAd();
        if (cachedAd == null) {
            SanLog.debug("BaseAdLoaderManager", String.format("%s #onAdLoadError NO FILL", getTag()));
            notifyLoadError(AdError.NO_FILL);
            return;
        }
        cachedAd.setFastReturn(z);
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(cachedAd);
        }
    }

    /**
     * The error also ends up in onItemFinished. With no listener, as after onDestroy, it is only
     * logged.
     */
    protected void notifyLoadError(AdError adError) {
        SanLog.debug("BaseAdLoaderManager", String.format("%s #onAdLoadError %s", getTag(), adError));
        if (adLoadListener != null) {
            adLoadListener.onAdLoadError(adError);
        }
    }

    protected boolean checkPending() {
        return false;
    }

    protected synchronized void loadItems() {
        loadItems(false);
    }

    /**
     * z is true when called from loadNext, which has already checked for completion; only the
     * other path checks here first.
     */
    protected synchronized void loadItems(boolean z) {
        if (strategy == null || finished.get()) {
            return;
        }
        if (!z && isAllFinished()) {
            finishLoad();
            return;
        }
        if (tryDeliverCache(strategy.isAnchorWaiting())) {
            return;
        }
        List<AdInfo> issuedItem = strategy.findNextItems(z);

        // A single returned item that has already succeeded ends the load with that result. If the
        // anchor is still waiting, it returns without finishing.
        if (issuedItem.size() == 1 && issuedItem.get(0).hasSucceedByPassingRestrictions()) {
            if (!strategy.isAnchorWaiting()) {
                strategy.setLoadState(2);
                SanLog.debug("BaseAdLoaderManager",
                        String.format("%s #dirty finished with %s", getTag(), issuedItem.get(0)));
                finishLoad();
            }
            return;
        }
        // This local shadows the loading field and only records whether any item in this batch
        // started.
        boolean loading = false;
        for (AdInfo adInfo : issuedItem) {
            if (loadItem(adInfo)) {
                loading = true;
            }
        }

        // If no item in the batch started and every item is finished, the result is delivered
        // here.
        if (!loading && isAllFinished()) {
            finishLoad();
        }
    }

    protected long getIntervalTime() {
        return 0;
    }

    public BaseAdLoaderManager markLoading() {
        loading.set(true);
        return this;
    }

    public boolean isLoading() {
        return loading.get();
    }

    /**
     * After teardown it just runs onDestroy again, and once finished it does nothing. Otherwise it
     * ends the load with the best result if any item succeeded, or else with CANCEL_ERROR carrying
     * the message.
     */
    public void cancelAdLoad(String message) {
        if (needDestroy) {
            onDestroy();
            return;
        }

        if (finished.get()) {
            return;
        }
        if (hasSucceededItem()) {
            finishLoad();
        } else {
            notifyLoadError(AdError.CANCEL_ERROR.setErrorMessage(message));
        }
    }

    /**
     * Waits until the observer has been called. It then cancels running items if any are pending,
     * drops both listeners and resets the flags; strategy itself is not cleared here.
     */
    public void onDestroy() {
        SanLog.debug("BaseAdLoaderManager", String.format("%s #onDestroy called", getTag()));
        if (!observerNotified.get()) {
            destroyPending.set(true);
            return;
        }

        if (strategy != null && strategy.hasPendingLoad()) {
            strategy.cancelRunningItems();
            AdLoadStats.statsPlacementItems(strategy);
        }

        adLoadListener = null;
        observer = null;
        reset();
        SanLog.debug("BaseAdLoaderManager", String.format("%s #onDestroy executed", getTag()));
    }

    /**
     * Needs a non-null strategy, since it reads the queue's position id. Capping is checked before
     * pacing.
     */
    protected void checkCapping() throws AdError {
        if (san.aw.CappingChecker.isPlacementCapped(context, strategy.getPosId(), true)) {
            throw AdError.CAPPING_PLACEMENT_ERROR;
        }
        if (san.aw.PacingChecker.isPlacementPaced(context, strategy.getPosId())) {
            throw AdError.PACING_PLACEMENT_ERROR;
        }
    }

    /**
     * Returns true only when the item was handed to a background task. Non-idle items are skipped.
     * Network capping, network pacing or a missing loader each set a status on the item, report a
     * per-item error to the internal listener and return false.
     */
    protected boolean loadItem(AdInfo adInfo) {
        if (strategy == null || adInfo == null || !adInfo.isIdle()) {
            return false;
        }

        if (san.aw.CappingChecker.isNetworkCapped(context, adInfo.getPlacementId(), adInfo.getNetworkId(), true)) {
            adInfo.updateLoadStatus(7);
            if (adLoadListener != null) {
                adLoadListener.onAdLoadError(adInfo, AdError.CAPPING_SPOT_ERROR);
            }
            return false;
        }
        if (san.aw.PacingChecker.isNetworkPaced(context, placementId, adInfo.getNetworkId())) {
            adInfo.updateLoadStatus(6);
            if (adLoadListener != null) {
                adLoadListener.onAdLoadError(adInfo, AdError.PACING_SPOT_ERROR);
            }
            return false;
        }

        String loaderClassName = adInfo.getLoaderClassName(strategy.getAdFormat());
        SANBaseAd createMediationLoader = createMediationLoader(context, loaderClassName, adInfo.getSpotId());
        if (createMediationLoader == null) {
            SanLog.debug("BaseAdLoaderManager", String.format("%s NONSUPPORT, cannot create a correct mediation", adInfo.getDetailId()));
            adInfo.updateLoadStatus(3);
            AdError errorAdError = AdError.UN_SUPPORT_TYPE_ERROR;
            AdLoadStats.statsLoadError(context, adInfo, errorAdError);
            if (adLoadListener != null) {
                adLoadListener.onAdLoadError(adInfo, errorAdError);
            }
            return false;
        }

        // All setup happens on the calling thread before the task is queued.
        createMediationLoader.setAdLoadListener(adLoadListener);
        adInfo.setAdSize(adSize);
        adInfo.updateLoadStatus(1);
        adInfo.setLocalExtras(localExtras);


        SanLog.debug("BaseAdLoaderManager",
                String.format("%s#doLoadItem with %s on [%s]", adInfo.getDetailId(), loaderClassName, (System.currentTimeMillis() - loadStartTime)));

        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() {
                SanLog.debug("BaseAdLoaderManager",
                        String.format("%s#doLoadItem(Thread) with %s on [%s]", adInfo.getDetailId(), loaderClassName, (System.currentTimeMillis() - loadStartTime)));

                // The network load is counted on the worker thread just before load is called.
                CappingStore.getInstance(context).recordNetworkLoad(placementId, adInfo.getNetworkId());
                createMediationLoader.load(adInfo);
            }
        }, 4);

        return true;
    }

    /**
     * Returns true when there is no queue, the queue is empty, or it reports finished. Otherwise
     * it returns false as soon as any pending or sorted item is idle or not finished. finish here
     * means an unfinished item was found, and null entries are skipped.
     */
    protected boolean isAllFinished() {
        if (strategy == null || strategy.isEmpty()) {
            return true;
        }

        if (strategy.isFinished()) {
            return true;
        }
        boolean finish = false;
        for (AdInfo adInfo : strategy.getPendingItems()) {
            if (adInfo == null) {
                continue;
            }
            if (adInfo.isIdle() || !adInfo.hasFinished()) {
                finish = true;
                break;
            }
        }
        if (finish) {
            return false;
        }
        for (AdInfo adInfo : strategy.getSortedItems()) {
            if (adInfo == null) {
                continue;
            }
            if (adInfo.isIdle() || !adInfo.hasFinished()) {
                finish = true;
                break;
            }
        }
        return !finish;
    }

    /**
     * With no queue it returns true, so cancelAdLoad then goes through finishLoad, which gives
     * NO_FILL if nothing is cached.
     */
    protected synchronized boolean hasSucceededItem() {
        if (this.strategy == null) {
            return true;
        }

        List<AdInfo> adInfoList = strategy.getPendingItems();
        boolean hasSuccess = false;
        for (AdInfo adInfo : adInfoList) {
            if (adInfo == null) {
                continue;
            }
            if (adInfo.hasSucceed()) {
                hasSuccess = true;
                break;
            }
        }
        if (hasSuccess) {
            return true;
        }

        List<AdInfo> adInfoList2 = strategy.getSortedItems();
        for (AdInfo adInfo : adInfoList2) {
            if (adInfo == null) {
                continue;
            }
            if (adInfo.hasSucceed()) {
                hasSuccess = true;
                break;
            }
        }

        return hasSuccess;
    }

    /**
     * Uses a declared two-argument constructor of the item's loader class. Its first parameter
     * type is the class named by decodeText's result and its second is String, and it is called
     * with the context and spot id. Any exception, such as a missing class or a failing
     * constructor, is logged and gives null, which loadItem treats as an unsupported type.
     */
    protected SANBaseAd createMediationLoader(Context context, String str, String str2) {
        try {
            Class cls = Class.forName(str);
            Constructor constructors = cls.getDeclaredConstructor(new Class[]{Class.forName(decodeText((byte) 0, (byte) 0, (byte) 0)), String.class});
            constructors.setAccessible(true);
            return (SANBaseAd) constructors.newInstance(new Object[]{context, str2});
        } catch (Exception e) {
            SanLog.error("BaseAdLoaderManager", "createMediationLoader " + e);
        }

        return null;
    }

    /**
     * Log prefix made of the placement id and the queue's request id, or NilStrategy when no queue
     * is held.
     */
    protected String getTag() {
        return placementId + "#" + (strategy == null ? "NilStrategy" : strategy.getRequestId());
    }

    /**
     * Clears per-cycle flags and timers, but not cachedAd, strategy or the listeners.
     */
    protected void reset() {
        this.observerNotified.set(false);
        this.destroyPending.set(false);
        loading.set(false);
        finished.set(false);
        this.firstCheck.set(true);
        loadStartTime = 0;
        lastNextTime = 0;
        needDestroy = false;
    }
    /**
     * Read only by decodeText.
     */
    public static final byte[] ENCODED_BYTES = new byte[]{33, -91, -63, -95, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4};
    public static final int LIMIT = 112;

    // Rebuilds a string from ENCODED_BYTES, each entry being a delta to the previous character.
    private static String decodeText(short s, int i, byte b) {
        // The first byte comes from s*4+97 and the output has 23 - 2*b bytes. Each following byte
        // adds the table entry minus 8 to the previous value, reading entries from index 4*i+4
        // onward. With (0, 0, 0) it builds 23 bytes from entries 4 through 25, which is the last
        // entry of the 26-byte table.
        int value = s * 4 + 97;
        int length = 23 - (b * 2);
        byte[] bArr = new byte[length];
        int index = (i * 4) + 4;
        int pos = 0;
        while (true) {
            // The running value is an int cast to byte on each store, so only its low eight bits
            // are kept.
            bArr[pos] = (byte) value;
            if (pos == length - 1) {
                // new String(bytes, 0) uses each byte as the low eight bits of a char with a zero
                // high byte, so no charset is involved.
                return new String(bArr, 0);
            }
            pos++;
            value = value + ENCODED_BYTES[index] - 8;
            index++;
        }
    }
}
