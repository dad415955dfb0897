package com.brivatix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brivatix.core.CloudConfigImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    private Application app;
    private CloudConfigImpl store;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        store = new CloudConfigImpl();
        CloudConfigStore.setListener(store);
        // Each test gets a new store, so values from one test do not leak into the next.
        ConfigManager.getInstance().init(store, ConfigManager.CONFIG_TYPE_DEFAULT);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    private void serve(String config) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, config.getBytes(StandardCharsets.UTF_8));
        // Serves only the config file; san_urls below sets only the config URL.
        server = StandInServer.start(0, file);
        CloudConfigStore.putString(app, "san_urls",
                "{\"config\":\"http://127.0.0.1:" + server.getPort() + "/config\"}");
    }

    @Test
    public void syncStoresWhatTheServerSentAndTheGuardSkipsAnother() throws Exception {
        serve("{\"config_version\":\"7\",\"update_interval\":1800,"
                + "\"layer_config\":[{\"pos_id\":\"p1\"}],"
                + "\"common_config\":{\"flat_key\":\"flat_value\","
                + "\"ad_control_config\":[{\"pid\":\"p1\",\"p_c_s_d\":1}]}}");
        san.aw.CappingStore capping = san.aw.CappingStore.getInstance(app);
        // No capping rule exists for p1 before the sync stores one.
        assertNull(capping.getRule("p1"));

        assertTrue(ConfigManager.getInstance().sync(app, ConfigManager.PORTAL_APP_INIT, true));
        assertEquals("7", store.getStringConfig(app, "config_version", ""));
        assertEquals(1800L, store.getLongConfig(app, "update_interval", 0));
        assertEquals("p1", new JSONArray(store.getStringConfig(app, "layer_config", "")).getJSONObject(0).getString("pos_id"));
        // Keys inside common_config are stored at the top level, next to config_version.
        assertEquals("flat_value", store.getStringConfig(app, "flat_key", ""));
        // The capping rules came with the config: one show caps the placement for the day.
        assertFalse(san.aw.CappingChecker.isPlacementShowCapped(app, "p1"));
        // One recorded show is enough to cap p1 for the day under the p_c_s_d rule of 1.
        capping.recordShow("p1", "mads");
        assertTrue(san.aw.CappingChecker.isPlacementShowCapped(app, "p1"));
        // The request body is JSON and carries the app's package name.
        JSONObject request = new JSONObject(server.getLastConfigRequest());
        assertEquals(app.getPackageName(), request.getString("app_pkg"));

        // Within 10 s of the app-init sync another portal is held off, and the fresh cache skips
        // an unforced app-init sync.
        String sent = server.getLastConfigRequest();
        assertFalse(ConfigManager.getInstance().sync(app, ConfigManager.PORTAL_START_LOAD));
        assertFalse(ConfigManager.getInstance().sync(app, ConfigManager.PORTAL_APP_INIT));
        // Reference equality: the last request is the same String object, so neither sync sent a
        // new request.
        assertTrue(sent == server.getLastConfigRequest());
    }

    @Test
    public void aBadRetCodeLeavesTheStoredConfig() throws Exception {
        // Stored before the sync, so the test can see it stays.
        store.setConfig(app, "config_version", "old");
        serve("{\"ret_code\":10007,\"config_version\":\"new\"}");

        // The request was sent, but this ret_code makes sync return false and store nothing.
        assertFalse(ConfigManager.getInstance().sync(app, ConfigManager.PORTAL_APP_INIT, true));
        assertNotNull(server.getLastConfigRequest());
        assertEquals("old", store.getStringConfig(app, "config_version", ""));
    }
}
