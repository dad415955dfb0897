package san.bt;

import android.content.Context;

/**
 * Debug switches set by the "puppy" receiver: the test environment (test servers, plain request
 * bodies) and forced ads. They live only as long as the process, so they lapse once the receiver
 * stops applying them after its expiry.
 */
public class DebugSwitches {
    /**
     * volatile, so a switch set on the receiver's thread is seen at once elsewhere. Both switches
     * are process-wide and start off in every new process.
     */
    private static volatile boolean testEnvironment = false;
    private static volatile boolean forceAd = false;

    /**
     * Whether the test environment is on.
     */
    public static boolean isTestEnvironment(Context context) {
        return testEnvironment;
    }

    public static void setTestEnvironment(Context context, boolean enabled) {
        testEnvironment = enabled;
    }

    /**
     * Whether forced ads are on.
     */
    public static boolean isForceAd(Context context) {
        return forceAd;
    }

    public static void setForceAd(Context context, boolean enabled) {
        forceAd = enabled;
    }
}
