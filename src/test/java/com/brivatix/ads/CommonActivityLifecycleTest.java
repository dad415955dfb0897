package com.brivatix.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.brivatix.api.SanAdSdk;
import com.brivatix.api.SanAdSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityLifecycleTest {

    /**
     * Init registers the lifecycle once (a second register is ignored, so a start counts once);
     * the app is in the foreground while an activity is started, and exits only when none is
     * started and none is left alive.
     */
    @Test
    public void foregroundAndExitFollowTheHostsActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SanAdSdk.init(app, new SanAdSettings.Builder().build());
        CommonActivityLifecycle lifecycle = CommonActivityLifecycle.getInstance();
        // Init has already registered the lifecycle; this second register must be ignored, or the
        // start below would count twice.
        lifecycle.register(app);

        // setup() runs create, start and resume on the activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertFalse(lifecycle.isAppInBackground());
        assertTrue(lifecycle.isForeground());
        assertSame(activity, lifecycle.getRunningTopActivity());

        // Stopped but still alive: the app is in the background, and exit is not yet due.
        controller.pause().stop();
        assertTrue(lifecycle.isAppInBackground());
        assertFalse(lifecycle.isForeground());
        assertFalse(lifecycle.shouldAppExit());

        // Once destroyed, no activity is left alive, so exit is due and the top activity is
        // cleared.
        controller.destroy();
        assertTrue(lifecycle.shouldAppExit());
        assertNull(lifecycle.getRunningTopActivity());
    }
}
