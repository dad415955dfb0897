package san.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import san.bt.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class StoredAdsTest {

    /**
     * The store is a shared singleton, so each test uses its own placement ids (101, 201, 202) to
     * keep their ads apart.
     */
    private final StoredAdStore store = StoredAdStore.getInstance();

    @Before
    public void setUp() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Two stored ads come back from the database oldest first after the exit hook closed it; the
     * taken one is the oldest, counts as taken and is gone from the store.
     */
    @Test
    public void storedAdsComeBackOldestFirstAndATakenOneIsGone() throws Exception {
        store.storeAds("101", Arrays.asList(ad("1"), ad("2")));
        // Reads after this must reopen the database and still find both ads.
        StoredAdStore.closeDatabase();

        List<san.cr.MadsAd> stored = store.getStoredAds("101");
        assertEquals(Arrays.asList("1", "2"), adIds(stored));
        assertEquals("101", stored.get(0).getPlacementId());

        san.cr.MadsAd taken = store.takeAd("101");
        assertEquals("1", taken.getAdId());
        // A taken ad is removed from the stored list but still counts as taken.
        assertTrue(store.isTaken(taken));
        assertEquals(Collections.singletonList("2"), adIds(store.getStoredAds("101")));
    }

    @Test
    public void aPlacementTakesNoAdOfAnother() throws Exception {
        store.storeAds("201", Collections.singletonList(ad("3")));

        // Placement 202 has no ads, and placement 201's ad stays stored.
        assertNull(store.takeAd("202"));
        assertEquals(Collections.singletonList("3"), adIds(store.getStoredAds("201")));
    }

    private static san.cr.MadsAd ad(String adId) throws JSONException {
        // Every ad gets the same cid "7"; only ad_id tells them apart.
        return new san.cr.MadsAd(new JSONObject().put("ad_id", adId).put("cid", "7"));
    }

    private static List<String> adIds(List<san.cr.MadsAd> ads) {
        List<String> ids = new ArrayList<>();
        for (san.cr.MadsAd ad : ads) {
            ids.add(ad.getAdId());
        }
        return ids;
    }
}
