package com.brivatix.bridge;

/**
 * Bridge of the install follow-up to the host.
 */
public class InstallBridge {

    public static Object setAdSize() {
        return null;
    }

    public static void getMinIntervalToStart() {
    }
}
