package com.brivatix.offerwall.core;

import android.content.Context;

import com.brivatix.cpi.download.AdDownloadParams;

/**
 * The host's downloader, handed in through BaseSetting: the offerwall passes its app downloads to
 * it and asks it for their state.
 */
public interface IDownloadListener {
    void unifiedDownload(Context context, AdDownloadParams params);

    /**
     * DownloadHelper returns this value as is and uses 0 when no downloader is registered.
     */
    int getDownloadStatusByUrl(String url);
}
