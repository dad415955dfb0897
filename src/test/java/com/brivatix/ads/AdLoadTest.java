package com.brivatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivatix.ads.base.IAdListener;
import com.brivatix.ads.core.ConfigManager;
import com.brivatix.core.CloudConfigImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTest {
    private Application app;
    private StandInServer server;

    private static Path file(String text) throws Exception {
        Path path = Files.createTempFile("standin", ".json");
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
        return path;
    }

    /** Sets up the SDK's config store without a full init and syncs it from a stand-in serving these files. */
    static StandInServer serve(Application app, String config, String ads) throws Exception {
        // The context holder, mediation mode and config store are set before ConfigManager.init
        // uses them.
        AppContextHolder.setAppContext(app);
        com.brivatix.api.SanAdSdk.setMediationMode(true);
        CloudConfigImpl store = new CloudConfigImpl();
        CloudConfigStore.setListener(store);
        ConfigManager.getInstance().init(store, ConfigManager.CONFIG_TYPE_DEFAULT);
        // Port 0 takes any free port; the URLs below are built from the port actually bound.
        StandInServer server = StandInServer.start(0, file(config), file(ads));
        String base = "http://127.0.0.1:" + server.getPort();
        CloudConfigStore.putString(app, "san_urls", "{\"config\":\"" + base + "/config\",\"ad_request\":\"" + base + "/ads\"}");
        // A forced app-init sync, so every test starts from the config served here.
        ConfigManager.getInstance().sync(app, ConfigManager.PORTAL_APP_INIT, true);
        return server;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // "banner" loads by level: AdMob at level 0, which has no adapter here, then Mads 2001.
        // "empty" has AdMob and Mads 2009, which the ads file does not list, so both fail.
        // "silent" uses 2003, which the ads file also does not list; its test sends ad requests to
        // a socket that never answers.
        server = serve(app, "{\"layer_config\":["
                + "{\"pos_id\":\"banner\",\"load_mode\":\"level\",\"network_config\":["
                + "{\"name\":\"AdMob\",\"identity\":\"admob-unit\",\"level\":0},"
                + "{\"name\":\"Mads\",\"identity\":\"2001\",\"level\":1}]},"
                + "{\"pos_id\":\"native\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"2002\"}]},"
                + "{\"pos_id\":\"empty\",\"network_config\":[{\"name\":\"AdMob\",\"identity\":\"a\"},{\"name\":\"Mads\",\"identity\":\"2009\"}]},"
                + "{\"pos_id\":\"capped\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"2001\"}]},"
                + "{\"pos_id\":\"paced\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"2001\"}]},"
                + "{\"pos_id\":\"cached\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"2004\"}]},"
                + "{\"pos_id\":\"silent\",\"network_config\":[{\"name\":\"Mads\",\"identity\":\"2003\"}]}],"
                + "\"common_config\":{\"ad_control_config\":[{\"pid\":\"capped\",\"p_c_l_d\":1},{\"pid\":\"paced\",\"p_p_l\":60000}]}}",
                "{\"placements\":["
                        + "{\"pos_id\":\"2001\",\"ads\":[{\"ad_id\":\"11\",\"cid\":\"1\",\"creative\":{\"type\":5,\"width\":320,\"height\":50,\"image_url\":\"${server}/files/banner.png\"}}]},"
                        + "{\"pos_id\":\"2004\",\"ads\":[{\"ad_id\":\"41\",\"cid\":\"4\",\"creative\":{\"type\":5,\"width\":320,\"height\":50,\"image_url\":\"${server}/files/banner.png\"}}]},"
                        + "{\"pos_id\":\"2002\",\"ads\":[{\"ad_id\":\"21\",\"cid\":\"2\",\"creative\":{\"type\":1,\"title\":\"Native title\",\"icon_url\":\"${server}/files/icon.png\"}},"
                        + "{\"ad_id\":\"22\",\"cid\":\"3\",\"creative\":{\"type\":1,\"title\":\"Stored\"}}]}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Loads and idles the main looper until the listener heard back; returns the error, or null when loaded. */
    static AdError load(com.brivatix.ads.core.SANAd ad) throws Exception {
        // One-element arrays let the listener set values the method reads after the loop.
        final AdError[] result = new AdError[1];
        final boolean[] done = new boolean[1];
        ad.setAdLoadListener(new IAdListener.AdLoadListener() {
            @Override
            public void onAdLoaded(com.brivatix.ads.base.AdWrapper wrapper) {
                done[0] = true;
            }

            @Override
            public void onAdLoadError(AdError error) {
                result[0] = error;
                done[0] = true;
            }
        });
        ad.load();
        // At most 200 rounds of 100 ms looper time plus 20 ms real sleep, which gives background
        // requests time to answer.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test when neither callback came within the rounds.
        assertEquals(true, done[0]);
        return result[0];
    }

    @Test
    public void bannerAndNativeLoadTheServersAdsAfterAnItemWithoutAdapter() throws Exception {
        // Before any load the Mads banner for 2001 has no ad ready, so the ad below comes from
        // this load.
        assertFalse(new com.brivatix.mads.banner.MadsBannerAd(app, "2001").isAdReady());
        BannerAd banner = new BannerAd(app, "banner");
        assertNull(load(banner));
        assertNotNull(banner.getAdView());
        assertEquals(AdFormat.BANNER.getName(), san.u.LayerAdLoader.getInstance().getLoadQueue("banner", AdFormat.BANNER).describe());

        NativeAd nativeAd = new NativeAd(app, "native");
        assertNull(load(nativeAd));
        // Placement 2002 serves ads 21 and 22; the first is delivered.
        assertEquals("21", nativeAd.getAdData().getAdId());
    }

    @Test
    public void everyItemFailingGivesNoFill() throws Exception {
        // Every item of "empty" fails, so the load ends in NO_FILL rather than another error.
        assertEquals(AdError.NO_FILL.getErrorCode(), load(new BannerAd(app, "empty")).getErrorCode());
    }

    @Test
    public void aCachedAdIsDeliveredWithoutANewRequest() throws Exception {
        assertNull(load(new BannerAd(app, "cached")));
        // With the server closed, the second load can only succeed from what the first one cached.
        server.close();
        BannerAd again = new BannerAd(app, "cached");
        assertNull(load(again));
        assertNotNull(again.getAdView());
    }

    @Test
    public void cappingAndPacingRefuseTheSecondLoad() throws Exception {
        assertNull(load(new BannerAd(app, "capped")));
        // The p_c_l_d rule of 1 lets the first load through and refuses the next with the capping
        // error.
        assertEquals(AdError.CAPPING_PLACEMENT_ERROR, load(new BannerAd(app, "capped")));
        assertNull(load(new BannerAd(app, "paced")));
        // The p_p_l rule refuses a second load made right after the first with the pacing error.
        assertEquals(AdError.PACING_PLACEMENT_ERROR, load(new BannerAd(app, "paced")));
    }

    @Test
    public void anItemThatNeverAnswersTimesOut() throws Exception {
        // Backlog 5 on loopback; the socket accepts a connection but never sends a reply.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Only ad_request is changed; the config already synced in setUp stays.
            CloudConfigStore.putString(app, "san_urls", "{\"ad_request\":\"http://127.0.0.1:" + silent.getLocalPort() + "/ads\"}");
            final AdError[] result = new AdError[1];
            BannerAd banner = new BannerAd(app, "silent");
            banner.setAdLoadListener(new IAdListener.AdLoadListener() {
                @Override
                public void onAdLoaded(com.brivatix.ads.base.AdWrapper wrapper) {
                }

                @Override
                public void onAdLoadError(AdError error) {
                    result[0] = error;
                }
            });
            banner.load();
            // A short accept timeout keeps the loop idling the looper between tries.
            silent.setSoTimeout(100);
            Socket request = null;
            for (int i = 0; i < 200 && request == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                try {
                    request = silent.accept();
                } catch (SocketTimeoutException waiting) {
                }
            }
            // The ad request must have reached the socket before the timeout clock is checked.
            assertNotNull(request);
            // After 45 s of looper time there is still no error, and after another 16 s (61 s)
            // there must be one. This places the load timeout between 45 s and 61 s of looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
            assertNull(result[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            for (int i = 0; i < 100 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertNotNull(result[0]);
        }
    }

    /**
     * The test-suite API loads one network's spot through the same adapter creation as the
     * placements and hands out no wrapper; a network without an adapter is refused at once.
     */
    @Test
    public void testSuiteLoadsOneNetworksSpot() throws Exception {
        // A concurrent list, since the callback may add from another thread while the loop reads
        // the size.
        final List<Object> results = new CopyOnWriteArrayList<>();
        IAdListener.AdLoadListener listener = new IAdListener.AdLoadListener() {
            @Override
            public void onAdLoaded(com.brivatix.ads.base.AdWrapper wrapper) {
                results.add("loaded " + wrapper);
            }

            @Override
            public void onAdLoadError(AdError error) {
                results.add(error);
            }
        };
        TestSuiteHelper.loadAd(app, "AdMob", "native", "admob-unit", AdFormat.NATIVE, null, listener);
        // Read with no idling, so the refusal of a network without an adapter is reported before
        // loadAd returns.
        assertEquals(AdError.UN_SUPPORT_TYPE_ERROR, results.get(0));

        TestSuiteHelper.loadAd(app, "Mads", "native", "2002", AdFormat.NATIVE, null, listener);
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The test-suite load reports success with a null wrapper.
        assertEquals("loaded null", results.get(1));
    }
}
