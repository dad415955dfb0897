package com.brivatix.bridge;

/**
 * Bridge of the install follow-up to the host.
 */
public class InstallBridge {

    /**
     * Always null here, so callers must cope with having no follow-up.
     */
    public static Object getInstallFollowUp() {
        return null;
    }

    public static void onInstallHandled() {
    }
}
