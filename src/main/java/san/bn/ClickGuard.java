package san.bn;

import android.os.SystemClock;

/**
 * Click guard: a click within 500 ms of the last one that passed is a repeat.
 */
public class ClickGuard {
    private static long lastClickTime;

    public static synchronized boolean isRepeatClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
