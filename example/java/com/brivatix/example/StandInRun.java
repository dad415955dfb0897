package com.brivatix.example;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.nio.file.Paths;

import stubs.StandInServer;

/**
 * Base of the example runs that need the stand-in server with example/config.json and the ad
 * inventory example/ads.json: it serves them for the run's class and points the app at it.
 */
public abstract class StandInRun {
    /**
     * Static, so there is one server per run class, shared by its tests.
     */
    static StandInServer server;

    /** Starts the stand-in with example/config.json and the given inventory, and points the app at it. */
    static StandInServer serve(String adsFile) throws Exception {
        // Port 0 lets the server pick a free port. serverUrl takes the port the server actually
        // got.
        StandInServer started = StandInServer.start(0, Paths.get("example/config.json"), Paths.get(adsFile));
        ExampleApp.serverUrl = "http://127.0.0.1:" + started.getPort();
        return started;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = serve("example/ads.json");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }
}
