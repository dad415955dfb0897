package san.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerLevelTest {

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    @After
    public void restoreDefault() {
        // 10 is the default level. Restoring it keeps one test's level from reaching the next.
        SanLog.setLogLevel(10);
    }

    @Test
    public void defaultLevelSilencesGatedMethodsButNotInfo() {
        SanLog.info("T", "info");
        SanLog.error("T", "error");
        SanLog.info("always");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // At the default level only the one-argument info logs, under the tag "SAN.Info". The
        // two-argument info and error are both gated.
        assertEquals(1, logs.size());
        assertEquals("SAN.Info", logs.get(0).tag);
        assertFalse(SanLog.isDebugEnabled());
    }

    @Test
    public void levelThreeLogsDebugAndAboveButNotVerbose() {
        // Level 3 logs debug and above, so only debug and warn appear, in call order, under "SAN."
        // plus the tag.
        SanLog.setLogLevel(3);
        assertTrue(SanLog.isDebugEnabled());
        SanLog.verbose("T", "verbose");
        SanLog.debug("T", "debug");
        SanLog.warn("T", "warn");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SAN.T");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertTrue(logs.get(0).msg.endsWith("debug"));
        assertEquals(Log.WARN, logs.get(1).type);
    }
}
