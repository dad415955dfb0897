/*
 * Observer contract for download records: notices of start, pause, progress, update, a final
 * result with an optional exception, and deletion of a finished download.
 */
package com.brivatix.ex.xz.api;

import com.brivatix.common.tasks.TransmitException;
import com.brivatix.ex.xz.base.DownloadRecord;

public interface IDownloadListener {
    void onStart(DownloadRecord record);
    void onPause(DownloadRecord record);
    void onProgress(DownloadRecord record, long downloadedSize, long totalSize);
    void onUpdate(DownloadRecord record);
    void onResult(DownloadRecord record, boolean isSuccess, TransmitException exception);
    void onDeleteDownloaded(DownloadRecord record);
}
