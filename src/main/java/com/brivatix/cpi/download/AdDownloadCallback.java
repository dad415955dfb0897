/*
 * Two callback contracts for ad downloads: per-package status events, and an integer result paired
 * with a URL.
 */
package com.brivatix.cpi.download;

/**
 * 广告下载回调接口。
 */
public interface AdDownloadCallback {

    /**
     * 下载状态回调。
     */
    interface DownloadCallback {
        void onDownloadStart(String downloadUrl, String pkgName);
        /**
         * Unlike its siblings, this method takes the package name before the URL.
         */
        void onDownloadProgress(String pkgName, String downloadUrl, long progress, long total);
        void onDownloadFailed(String downloadUrl, String pkgName);
        void onDownloadComplete(String downloadUrl, String pkgName);
    }

    /**
     * 结果回调。
     */
    interface ResultUrlCallBack {
        void onResult(int result, String url);
    }
}
