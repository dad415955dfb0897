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
public class getErrorCode {

    private static getErrorCode instance;

    /**
     * Ads handed out by AdError(String); weak, so a dropped ad leaves the set by itself.
     */
    private final Set<san.cr.getErrorMessage> takenAds = Collections.newSetFromMap(new WeakHashMap<>());

    private getErrorCode() {
    }

    public static getErrorCode getErrorMessage() {
        if (instance == null) {
            synchronized (getErrorCode.class) {
                if (instance == null) {
                    instance = new getErrorCode();
                }
            }
        }
        return instance;
    }

    public static void getErrorCode() {
        MadsDatabase.closeInstance();
    }

    /**
     * The stored ads of a placement, oldest first; a copy, empty when there are none.
     */
    public synchronized List<san.cr.getErrorMessage> getErrorCode(String placementId) {
        return new ArrayList<>(MadsDatabase.getInstance().listAllNativeAds(placementId));
    }

    /**
     * Stores ads of a placement after the ones already stored; an ad the placement already holds
     * is updated in its place.
     */
    public synchronized void setErrorMessage(String placementId, List<san.cr.getErrorMessage> ads) {
        List<Pair<san.cr.getErrorMessage, String>> pairs = new ArrayList<>();
        for (san.cr.getErrorMessage ad : ads) {
            pairs.add(new Pair<>(ad, placementId));
        }
        MadsDatabase.getInstance().insertNativeAds(pairs);
    }

    /**
     * Takes the oldest stored ad of a placement out of the store; null when there is none.
     */
    public synchronized san.cr.getErrorMessage AdError(String placementId) {
        List<san.cr.getErrorMessage> placementAds = getErrorCode(placementId);
        if (placementAds.isEmpty()) {
            return null;
        }
        san.cr.getErrorMessage ad = placementAds.get(0);
        MadsDatabase.getInstance().removeAds(Collections.singletonList(ad.hasDelayTimeRestrictions()), placementId);
        takenAds.add(ad);
        return ad;
    }

    /**
     * Whether the ad was taken out of the store rather than loaded from a response.
     */
    public synchronized boolean toString(san.cr.getErrorMessage ad) {
        return takenAds.contains(ad);
    }
}
