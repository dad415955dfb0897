package com.brivatix.offerwall.core;

import android.content.Context;

import com.brivatix.cpi.download.AdDownloadParams;

/**
 * Routes offerwall downloads to the downloader the host registered.
 */
public class DownloadHelper {

    /**
     * The field is static, so one downloader serves every caller in the process, and the last
     * registration wins.
     */
    private static IDownloadListener downloadListener;

    /**
     * Replaces any earlier listener.
     */
    public static void registerDownloadListener(IDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Without a registered listener the download is dropped and logged.
     */
    public static void unifiedDownload(Context context, AdDownloadParams params) {
        // The field is read once into a local, so a registration in between cannot change the
        // listener after the null check.
        IDownloadListener listener = downloadListener;
        if (listener == null) {
            // params may be null here. The log only reads its url when it isn't.
            san.cl.SanLog.warn("DownloadHelper", "#unifiedDownload no download listener, url = " + (params == null ? null : params.mDownloadUrl));
            return;
        }
        listener.unifiedDownload(context, params);
    }

    /**
     * Returns 0 when no listener is registered.
     */
    public static int getDownloadStatusByUrl(String url) {
        IDownloadListener listener = downloadListener;
        if (listener == null) {
            return 0;
        }
        return listener.getDownloadStatusByUrl(url);
    }
}
