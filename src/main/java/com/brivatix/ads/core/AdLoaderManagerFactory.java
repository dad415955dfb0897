/*
 * Keeps one loader manager per placement id and creates a new one when none is cached. The manager
 * is the mediation-mode type when the SDK reports mediation mode, and the network-mode type
 * otherwise. Entries hold weak references, so the map does not keep a manager alive. A manager the
 * collector has reclaimed is replaced on the next request.
 */
package com.brivatix.ads.core;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.api.SanAdSdk;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoaderManagerFactory {

    private final static Map<String, WeakReference<BaseAdLoaderManager>> managers = new ConcurrentHashMap<>();

    public static BaseAdLoaderManager getAdLoaderManager(Context context, String placementId) {
        WeakReference<BaseAdLoaderManager> managerRef;

        BaseAdLoaderManager manager;

        // The referent is read once, so a manager that passed the check is the one returned.
        if ((managerRef = managers.get(placementId)) != null && (manager = managerRef.get()) != null) {
            return manager;
        } else {
            // The mode is checked only when a manager is created; a cached manager is returned
            // whatever the current mode.
            if (SanAdSdk.isMediationMode()) {
                manager = new AdMediationModeLoaderManager(context, placementId);
            } else {
                manager = new AdNetworkModeLoaderManager(context, placementId);
            }
            managerRef = new WeakReference<>(manager);
            managers.put(placementId, managerRef);
            return manager;
        }
    }

    /**
     * Always destroys the removed manager if it is still reachable.
     */
    public static void removeAdLoaderManager(String placementId) {
        removeAdLoaderManager(placementId, true);
    }

    public static void removeAdLoaderManager(String placementId, boolean needAutoDestroy) {
        if (!TextUtils.isEmpty(placementId)) {
            WeakReference<BaseAdLoaderManager> managerRef = managers.remove(placementId);
            // onDestroy runs only when asked for and the manager has not been collected; an empty
            // or null id removes nothing.
            if (needAutoDestroy && managerRef != null && managerRef.get() != null) {
                managerRef.get().onDestroy();
            }
        }
    }
}
