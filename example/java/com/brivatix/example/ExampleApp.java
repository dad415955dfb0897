package com.brivatix.example;

import android.app.Application;
import android.content.Context;

import com.brivatix.ads.base.IBeylaIdHelper;
import com.brivatix.ads.base.IStats;
import com.brivatix.api.SanAdSdk;
import com.brivatix.api.SanAdSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A host app that embeds the SDK: it hands in its own stats sink, Beyla id and cloud-config
 * store, and starts the SDK from its Application.
 */
public class ExampleApp extends Application {
    /** What reached the host's IStats: "event: params". */
    public static final List<String> events = new ArrayList<>();
    /**
     * Holds whatever the SDK or offerwall init threw, so the runs can print it instead of app
     * startup failing. It stays null when both return normally.
     */
    public static Exception initError;
    public static SanAdSettings settings;
    public static final HostCloudConfig cloudConfig = new HostCloudConfig();
    /** Where the host's servers answer (http://127.0.0.1:<port>); the runner sets it before the app starts. */
    public static String serverUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be stored before SanAdSdk.init so the SDK's requests go to serverUrl. If the runner
        // has not set serverUrl, the URLs read "null/config".
        cloudConfig.setConfig(this, "san_urls", "{\"config\":\"" + serverUrl + "/config\",\"ad_request\":\"" + serverUrl + "/ads\"}");
        SanAdSdk.setMediationMode(true);
        settings = new SanAdSettings.Builder()
                .setStatsInjection(new HostStats())
                .setBeylaIdHelper(new HostBeylaId())
                .setCloudConfigImpl(cloudConfig)
                .build();
        try {
            SanAdSdk.init(this, settings);
            // Runs only if SanAdSdk.init did not throw.
            OfferwallHost.init(this);
        } catch (Exception e) {
            initError = e;
        }
    }

    static class HostStats implements IStats {
        private void record(String kind, String event, HashMap<String, String> params) {
            // The runs read and iterate this list under the same lock, so every add must hold it
            // too.
            synchronized (events) {
                events.add(kind + " " + event + ": " + params);
            }
        }

        @Override
        public void onEvent(Context context, String event, HashMap<String, String> params) {
            record("event", event, params);
        }

        @Override
        public void onRandomEvent(Context context, String event, HashMap<String, String> params) {
            record("random", event, params);
        }

        @Override
        public void onHighRandomEvent(Context context, String event, HashMap<String, String> params) {
            record("high-random", event, params);
        }

        @Override
        public void onSpecialEvent(Context context, String event, HashMap<String, String> params, Class<?> cls) {
            // The class argument is ignored; the event is recorded like the others.
            record("special", event, params);
        }
    }

    /**
     * Returns a fixed id, and forceInitBeylaId does nothing.
     */
    static class HostBeylaId implements IBeylaIdHelper {
        @Override
        public String getBeylaId() {
            return "example-beyla-id";
        }

        @Override
        public void forceInitBeylaId() {
        }
    }
}
