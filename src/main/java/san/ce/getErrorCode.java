package san.ce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Facade of the stored mads ads, kept in memory for the app's run: the ads a response brought
 * beyond the one loaded, by placement id. Ad requests report them as existing ads, and a load that
 * gets no ad may take one. At app exit nothing is open.
 */
public class getErrorCode {

    private static getErrorCode instance;

    private final Map<String, List<san.cr.getErrorMessage>> storedAds = new HashMap<>();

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
    }

    /**
     * The stored ads of a placement, oldest first; a copy, empty when there are none.
     */
    public synchronized List<san.cr.getErrorMessage> getErrorCode(String placementId) {
        List<san.cr.getErrorMessage> ads = storedAds.get(placementId);
        return ads == null ? new ArrayList<>() : new ArrayList<>(ads);
    }

    /**
     * Stores ads of a placement after the ones already stored.
     */
    public synchronized void setErrorMessage(String placementId, List<san.cr.getErrorMessage> ads) {
        if (ads.isEmpty()) {
            return;
        }
        List<san.cr.getErrorMessage> placementAds = storedAds.get(placementId);
        if (placementAds == null) {
            placementAds = new ArrayList<>();
            storedAds.put(placementId, placementAds);
        }
        placementAds.addAll(ads);
    }

    /**
     * Takes the oldest stored ad of a placement out of the store; null when there is none.
     */
    public synchronized san.cr.getErrorMessage AdError(String placementId) {
        List<san.cr.getErrorMessage> placementAds = storedAds.get(placementId);
        if (placementAds == null || placementAds.isEmpty()) {
            return null;
        }
        san.cr.getErrorMessage ad = placementAds.remove(0);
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
