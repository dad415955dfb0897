/*
 * Wraps one loaded ad and its request's AdInfo, exposing placement, format, bid and readiness with
 * fallbacks when either is null. Candidates are compared with win() to pick one. onImpression()
 * marks the wrapper used, records the show for capping and stats, and removes it from
 * AdCacheManager, so isValid() stays false afterwards.
 */
package com.brivatix.ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brivatix.ads.AdFormat;
import com.brivatix.ads.AdInfo;
import com.brivatix.ads.core.AdCacheManager;
import com.brivatix.mads.base.BaseMadsAd;

import java.util.Map;

import san.ag.ExtrasHolder;
import san.aw.CappingStore;
import san.bt.AppContextHolder;
import san.ck.AdLoadStats;

public class AdWrapper extends ExtrasHolder {
    private final AdInfo adInfo;
    /**
     * Set when the wrapper is built, so it reflects wrapper creation rather than when the request
     * started.
     */
    private final long loadTime;
    protected boolean impressed;
    protected boolean fastReturn;

    protected SANBaseAd sanAd;

    public AdWrapper(AdInfo adInfo, SANBaseAd sanAd) {
        this.adInfo = adInfo;
        this.sanAd = sanAd;
        loadTime = System.currentTimeMillis();
    }

    public SANBaseAd getSanAd() {
        return sanAd;
    }

    public void setSanAd(SANBaseAd sanBaseAd) {
        this.sanAd = sanBaseAd;
    }

    public void setAdActionListener(IAdListener.AdActionListener listener) {
        if (sanAd != null) {
            sanAd.setAdActionListener(listener);
        }
    }

    /**
     * Track key and placement id fall back to "" when their source is missing, while platform,
     * format, type and extras fall back to null.
     */
    public String getTrackKey() {
        return null == sanAd ? "" : sanAd.getTrackKey();
    }


    public String getPlatform() {
        return null == adInfo ? null : adInfo.getNetworkId();
    }

    public AdFormat getFormat() {
        return null == adInfo ? null : adInfo.getAdFormat();
    }

    public String getAdType() {
        return null == adInfo ? null : adInfo.getAdType();
    }

    public String getPlacementId() {
        return null == adInfo ? "" : adInfo.getPlacementId();
    }


    public Map<String, String> getLocalExtras() {
        return null == adInfo ? null : adInfo.getLocalExtras();
    }


    public long getLoadedTime() {
        return loadTime;
    }

    /**
     * Needs a wrapped ad that reports itself ready; an ad that has already been shown is invalid
     * even if it is still ready.
     */
    public boolean isValid() {
        return !impressed && isAdReady();
    }

    public boolean isAdReady() {
        return sanAd != null && sanAd.isAdReady();
    }


    public boolean isMads() {
        return sanAd instanceof BaseMadsAd;
    }


    public String getSpotId() {
        return null == sanAd ? "" : sanAd.getSpotId();
    }


    /**
     * 计算出价输赢（冷启动时比较层级）
     *
     * @return true:赢；false：输
     */
    public boolean win(AdWrapper other) {
        // Only this wrapper's cold-start flag is checked, and the comparison is strict, so equal
        // bids (120 vs 120) or equal levels make both sides lose.
        if (adInfo.isColdStart()) {
            return getLevel() > other.getLevel();
        }
        return getBid() > other.getBid();
    }

    @NonNull
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Gives -1 when no ad is wrapped, so any non-negative bid beats it.
     */
    long getBid() {
        return null == sanAd ? -1 : sanAd.getBid();
    }

    int getLevel() {
        return null == adInfo ? -1 : adInfo.getLevel();
    }


    /**
     * impressed is set before capping, stats and cache removal run, so the wrapper already reads
     * as invalid during those calls.
     */
    public void onImpression() {
        impressed = true;
        Context context = AppContextHolder.getAppContext();
        CappingStore.getInstance(context).recordShow(getPlacementId(), getPlatform());
        AdLoadStats.statsShow(context, this, null);
        AdCacheManager.getInstance().removeAdOnImpression(this);
    }

    public boolean isFastReturn() {
        return fastReturn;
    }

    public void setFastReturn(boolean fastReturn) {
        this.fastReturn = fastReturn;
    }

    /**
     * The cast is guarded by isMads(), so non-Mads ads report false.
     */
    public boolean isFromDB() {
        return isMads() && ((BaseMadsAd)sanAd).isFromDB();
    }
}
