package com.brivatix.ads;

/**
 * Log level of the public SDK log; the debug receiver sets it together with the internal logger.
 */
public class SLog {
    /**
     * Static, so one level holds for the whole process. It is 10 until setCurrentLevel is called.
     */
    private static int currentLevel = 10;

    public static void setCurrentLevel(int level) {
        currentLevel = level;
    }
}
