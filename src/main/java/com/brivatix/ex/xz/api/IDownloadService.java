/*
 * Download service contract: listeners are registered and removed, records in progress or finished
 * are listed by source type and id, and records can be paused, resumed or deleted.
 */
package com.brivatix.ex.xz.api;

import com.brivatix.common.source.entity.SourceType;
import com.brivatix.ex.xz.base.DownloadRecord;

import java.util.List;

public interface IDownloadService {
    void addListener(IDownloadListener listener);
    void removeListener(IDownloadListener listener);

    List<DownloadRecord> listDownloadingRecord(SourceType type, String id);
    List<DownloadRecord> listDownloadedRecord(SourceType type, String id);

    void pause(String url);
    void pause(List<DownloadRecord> records);
    void resume(List<DownloadRecord> records);


    void delete(SourceType type, List<DownloadRecord> records, boolean unsetResult);
}
