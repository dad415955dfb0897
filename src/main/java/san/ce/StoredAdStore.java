package san.ce;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Facade of the stored mads ads, kept in MadsDatabase: the ads a response brought beyond the one
 * loaded, by placement id. Ad requests report them as existing ads, and a load that gets no ad may
 * take one. At app exit the database is closed.
 */
public class StoredAdStore {

    private static StoredAdStore instance;

    /**
     * Ads handed out by takeAd(String); weak, so a dropped ad leaves the set by itself.
     */
    private final Set<san.cr.MadsAd> takenAds = Collections.newSetFromMap(new WeakHashMap<>());

    private StoredAdStore() {
    }

    public static StoredAdStore getInstance() {
        if (instance == null) {
            synchronized (StoredAdStore.class) {
                if (instance == null) {
                    instance = new StoredAdStore();
                }
            }
        }
        return instance;
    }

    public static void closeDatabase() {
        MadsDatabase.closeInstance();
    }

    /**
     * The stored ads of a placement, oldest first; a copy, empty when there are none.
     */
    public synchronized List<san.cr.MadsAd> getStoredAds(String placementId) {
        // takeAd calls this while already holding the lock; Java monitors are reentrant, so that
        // does not block.
        return new ArrayList<>(MadsDatabase.getInstance().listAllNativeAds(placementId));
    }

    /**
     * Stores ads of a placement after the ones already stored; an ad the placement already holds
     * is updated in its place.
     */
    public synchronized void storeAds(String placementId, List<san.cr.MadsAd> ads) {
        // Every ad is paired with the same placement id; an empty list passes an empty list on.
        List<Pair<san.cr.MadsAd, String>> pairs = new ArrayList<>();
        for (san.cr.MadsAd ad : ads) {
            pairs.add(new Pair<>(ad, placementId));
        }
        MadsDatabase.getInstance().insertNativeAds(pairs);
    }

    /**
     * Takes the oldest stored ad of a placement out of the store; null when there is none.
     */
    public synchronized san.cr.MadsAd takeAd(String placementId) {
        List<san.cr.MadsAd> placementAds = getStoredAds(placementId);
        if (placementAds.isEmpty()) {
            return null;
        }
        san.cr.MadsAd ad = placementAds.get(0);
        // Removed by ad id within this placement only; the same ad stored under another placement
        // stays.
        MadsDatabase.getInstance().removeAds(Collections.singletonList(ad.getAdId()), placementId);
        // Recorded only after the removal, so an ad counts as taken once it has left the store.
        takenAds.add(ad);
        return ad;
    }

    /**
     * Whether the ad was taken out of the store rather than loaded from a response.
     */
    public synchronized boolean isTaken(san.cr.MadsAd ad) {
        // The set matches by the ad's equals and hashCode, and holds an ad only while it is still
        // reachable elsewhere.
        return takenAds.contains(ad);
    }
}
