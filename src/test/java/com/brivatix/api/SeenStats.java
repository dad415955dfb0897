package com.brivatix.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.brivatix.core.CloudConfigImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A host's IStats for the handler tests: it keeps each event as "name {params}".
 */
public class SeenStats extends SanAdSdkInitTest.NamedStats {

    /**
     * The list starts empty and fills only through onEvent, one line per event.
     */
    private SeenStats() {
        super("", new ArrayList<>());
    }

    /**
     * Starts the SDK with a new SeenStats as its IStats; the config sync goes to a closed local port.
     */
    public static SeenStats initSdk(Application app) throws Exception {
        SeenStats stats = new SeenStats();
        CloudConfigImpl config = new CloudConfigImpl();
        // The sync fails on the refused connection, so the events recorded come only from the
        // SDK's own work and not from any fetched config.
        config.setConfig(app, "san_urls", "{\"config\":\"http://127.0.0.1:9/config\"}");
        SanAdSdk.init(app, new SanAdSettings.Builder().setStatsInjection(stats).setCloudConfigImpl(config).build());
        return stats;
    }

    /** How many events of that name carry the text in their params. */
    public synchronized int count(String name, String param) {
        int count = 0;
        for (String event : seen) {
            // The space after the name keeps "AD" from matching a line of "AD_Show {...}". The
            // param text may match anywhere in the params, keys included.
            if (event.startsWith(name + " ") && event.contains(param)) {
                count++;
            }
        }
        return count;
    }

    /** Runs the main looper for up to that many seconds until such an event came. */
    public void await(String name, String param, int seconds) throws InterruptedException {
        // This runs up to seconds * 10 rounds of about 100 ms each, so 3 seconds gives at most 30
        // rounds. It returns at once if the event is already there. On timeout it returns quietly,
        // so callers must assert on count themselves.
        for (int i = 0; i < seconds * 10 && count(name, param) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Override
    public synchronized void onEvent(Context context, String event, HashMap<String, String> params) {
        // Params print in HashMap order as "{k=v, ...}". This method and count share the lock, so
        // an event added from another thread cannot break the loop in count with a
        // ConcurrentModificationException.
        seen.add(event + " " + params);
    }
}
