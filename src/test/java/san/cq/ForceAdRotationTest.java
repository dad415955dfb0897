package san.cq;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForceAdRotationTest {

    private static int next(ForceRequestManager manager, String pos) throws Exception {
        JSONObject json = manager.buildForceAdJson(pos);
        // Every position built here is expected to report pos_id 0; only the aids entry rotates.
        assertEquals(0, json.getInt("pos_id"));
        return json.getJSONArray("aids").getInt(0);
    }

    @Test
    public void positionsRotateThroughTheirIdsAndUnknownGivesZero() throws Exception {
        ForceRequestManager manager = ForceRequestManager.getInstance();
        Map<String, List<Integer>> ids = new HashMap<>();
        ids.put("p", Arrays.asList(1, 2, 3));
        ids.put("q", Arrays.asList(7));
        manager.setAdIds(ids);
        assertEquals(1, next(manager, "p"));
        assertEquals(2, next(manager, "p"));
        assertEquals(7, next(manager, "q"));
        // The calls for "p" and "q" use separate counters, so "p" continues at its third id.
        assertEquals(3, next(manager, "p"));
        // The fourth call for "p" wraps: 3 % 3 = 0 gives the first id again.
        assertEquals(1, next(manager, "p"));
        // A position without a list still answers, with id 0 rather than an error.
        assertEquals(0, next(manager, "unknown"));

        // New lists keep the counters: "p" has been asked four times, so it resumes at 4 % 2.
        ids.put("p", Arrays.asList(10, 20));
        manager.setAdIds(ids);
        assertEquals(10, next(manager, "p"));
        assertEquals(20, next(manager, "p"));
    }
}
