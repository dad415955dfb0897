/*
 * Caches loaded ads in memory in two concurrent maps, one from spot id to ad and one from
 * placement id to that placement's spot-keyed ads, behind a lazily created singleton. setCachedAd
 * writes into both maps. The placement lookup picks one ad after pacing and capping checks, and
 * the spot lookup returns the ad stored for one spot. removeAdOnImpression takes a shown ad out of
 * both maps. Both lookups drop ads that report themselves invalid as they iterate.
 */
package com.brivatix.ads.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brivatix.ads.AdInfo;
import com.brivatix.ads.base.AdWrapper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import san.aw.PacingChecker;
import san.aw.CappingChecker;
import san.bt.AppContextHolder;

public class AdCacheManager {

    private static volatile AdCacheManager instance;
    /**
     * Outer key is placement id; each inner map is keyed by spot id, so one placement can hold ads
     * from several spots.
     */
    private final Map<String, Map<String, AdWrapper>> adsByPlacementId = new ConcurrentHashMap<>();
    private final Map<String, AdWrapper> adsBySpotId;

    private AdCacheManager() {
        adsBySpotId = new ConcurrentHashMap<>();
    }

    /**
     * The null check is repeated inside the lock, so two threads racing on first use get one
     * instance.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public void setCachedAd(String placementId, AdWrapper adWrapper) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (adWrapper == null) {
            return;
        }
        // Keyed by spot id alone, so a later ad for the same spot replaces the earlier one in both
        // maps.
        adsBySpotId.put(adWrapper.getSpotId(), adWrapper);
        Map<String, AdWrapper> adItemMap = adsByPlacementId.get(placementId);
        if (adItemMap == null) {
            // putIfAbsent followed by get means two threads adding the first ad for a placement
            // end up writing into the same inner map.
            adsByPlacementId.putIfAbsent(placementId, new ConcurrentHashMap<String, AdWrapper>());
            adItemMap = adsByPlacementId.get(placementId);
        }
        adItemMap.put(adWrapper.getSpotId(), adWrapper);
    }

    public AdWrapper getCachedAdByPlacementId(@NonNull String placementId) {
        // A capped placement returns null before the cache is read, so no invalid entries are
        // pruned on that call.
        if (CappingChecker.isPlacementShowCapped(AppContextHolder.getAppContext(), placementId)) {
            return null;
        }
        AdWrapper winner = null;
        Map<String, AdWrapper> adItemMap = null;
        if (adsByPlacementId.containsKey(placementId)) {
            adItemMap = adsByPlacementId.get(placementId);
        }

        if (adItemMap == null) {
            return null;
        }
        Iterator<AdWrapper> iterator = adItemMap.values().iterator();
        AdWrapper adWrapper;
        while (iterator.hasNext()) {
            adWrapper = iterator.next();
            // Invalid ads are removed only from this placement's map; the spot map keeps them
            // until getCachedAdBySpotId prunes.
            if (!adWrapper.isValid()) {
                iterator.remove();
                continue;
            }
            if (PacingChecker.isNetworkPaced(AppContextHolder.getAppContext(), placementId, adWrapper.getPlatform())) {
                continue;
            }
            if (CappingChecker.isNetworkCapped(AppContextHolder.getAppContext(), placementId, adWrapper.getPlatform(), false)) {
                continue;
            }
            // The current winner stays only while winner.win(candidate) is true; for ads A then B,
            // if A.win(B) is false, B becomes the winner.
            if (winner == null) {
                winner = adWrapper;
            } else if (!winner.win(adWrapper)) {
                winner = adWrapper;
            }
        }
        return winner;
    }

    public AdWrapper getCachedAdBySpotId(@NonNull AdInfo adInfo) {
        if (adsBySpotId.isEmpty()) {
            return null;
        }
        // Pacing and capping are checked for the requested ad before any pruning, and either one
        // returns null at once.
        if (PacingChecker.isNetworkShowPaced(AppContextHolder.getAppContext(), adInfo)) {
            return null;
        }
        if (CappingChecker.isNetworkShowCapped(AppContextHolder.getAppContext(), adInfo)) {
            return null;
        }
        // Prunes invalid ads for every spot, not just the requested one, so an invalid requested
        // ad yields null.
        Iterator<AdWrapper> iterator = adsBySpotId.values().iterator();
        AdWrapper adWrapper;
        while (iterator.hasNext()) {
            adWrapper = iterator.next();
            if (!adWrapper.isValid()) {
                iterator.remove();
            }
        }
        return adsBySpotId.get(adInfo.getSpotId());
    }

    public void  removeAdOnImpression(@NonNull AdWrapper adWrapper) {
        // Uses the wrapper's own placement id, so the inner entry is found only if it matches the
        // id passed to setCachedAd.
        String placementId = adWrapper.getPlacementId();
        String spotId = adWrapper.getSpotId();

        adsBySpotId.remove(spotId);
        Map<String, AdWrapper> adItemMap = adsByPlacementId.get(placementId);
        if (adItemMap != null) {
            adItemMap.remove(spotId);
        }
    }

}
