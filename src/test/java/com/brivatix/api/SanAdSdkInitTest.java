package com.brivatix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.brivatix.ads.base.IStats;
import com.brivatix.common.stats.AdStatsHelper;
import com.brivatix.core.InitProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SanAdSdkInitTest {

    /** Records the events that reach it, tagged with its own name. */
    static class NamedStats implements IStats {
        final String name;
        /**
         * Shared by every stats instance, so one list shows which instance got each event.
         */
        final List<String> seen;

        NamedStats(String name, List<String> seen) {
            this.name = name;
            this.seen = seen;
        }

        @Override
        public void onEvent(Context context, String event, HashMap<String, String> params) {
            seen.add(name + ":" + event);
        }

        @Override
        public void onRandomEvent(Context context, String event, HashMap<String, String> params) {
        }

        @Override
        public void onHighRandomEvent(Context context, String event, HashMap<String, String> params) {
        }

        @Override
        public void onSpecialEvent(Context context, String event, HashMap<String, String> params, Class<?> cls) {
        }
    }

    private static SanAdSettings settingsWith(IStats stats) {
        return new SanAdSettings.Builder().setStatsInjection(stats).build();
    }

    /**
     * The init rules share the SDK's process-wide state, so they run as one sequence: a context
     * that is not an Application's is refused and leaves the SDK uninitialised; an automatic init
     * succeeds; the first manual call after it applies its settings; later calls change nothing.
     */
    @Test
    public void initRulesThroughSanAdSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();

        // A context whose application context is itself and not an Application, which init must
        // refuse.
        Context notApplication = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        try {
            SanAdSdk.init(notApplication, settingsWith(new NamedStats("refused", seen)));
            fail("a context that is not an Application's must be refused");
        } catch (Exception expected) {
            // The refusal must carry a message.
            assertNotNull(expected.getMessage());
        }
        // The refused call must leave the SDK uninitialised, so the automatic init below is the
        // first to succeed.
        assertFalse(InitProxy.isInitialized());

        // The third argument true marks this as the automatic init.
        SanAdSdk.init(app, settingsWith(new NamedStats("auto", seen)), true);
        assertTrue(InitProxy.isInitialized());
        AdStatsHelper.onEvent(app, "e1", new HashMap<>());

        // The first manual call after the automatic one replaces its settings, so "manual" gets
        // e2.
        SanAdSdk.init(app, settingsWith(new NamedStats("manual", seen)));
        AdStatsHelper.onEvent(app, "e2", new HashMap<>());

        // Later calls change nothing: e3 still goes to "manual".
        SanAdSdk.init(app, settingsWith(new NamedStats("again", seen)));
        AdStatsHelper.onEvent(app, "e3", new HashMap<>());

        // The SDK may send its own events to the stats instances; only the test's three events are
        // compared.
        List<String> mine = new ArrayList<>();
        for (String s : seen) {
            if (s.endsWith(":e1") || s.endsWith(":e2") || s.endsWith(":e3")) {
                mine.add(s);
            }
        }
        assertEquals(List.of("auto:e1", "manual:e2", "manual:e3"), mine);
    }
}
