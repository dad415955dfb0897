/*
 * Downloads are driven per URL: callers load, pause, query status and progress, and clear by URL
 * string. A Listener reports each download's lifecycle, progress and connection changes back to
 * the caller. The nested enum gives each download or app state an int code and a string resource
 * for its action label. fromInt turns a stored code back into its constant.
 */
package com.brivatix.offerwall.interfaces;

import android.util.SparseArray;

import com.brivatix.R;

public interface UrlDownloader {

    /**
     * Each callback carries the URL, so one listener can track several downloads at once.
     */
    interface Listener {
        void onStart(String url);

        void onPause(String url);

        void onResume(String url);

        void onCancel(String url);

        void onFinish(String url);

        /**
         * Longs let current and total go past the int range.
         */
        void onProgress(String url, long current, long total);

        void onChange(String url, boolean conn, String msg);

        void onComplete(String url);
    }


    /**
     * Codes run from -1 to 11, and several states share a label: WAITING and PROCESSING both use
     * the downloading string.
     */
    enum TaskTabPage {
        /**
         * app 是 正常态
         */
        VARIATIONNORMAL(11, R.string.offerwall_apk_size),

        /**
         * app 是 正常态
         */
        NORMAL(-1, R.string.offerwall_download),

        /**
         * 排队中
         */
        WAITING(0, R.string.offerwall_downloading),

        /**
         * 用户手动暂停
         */
        USER_PAUSE(1, R.string.offerwall_continue),

        /**
         * 下载中
         */
        PROCESSING(2, R.string.offerwall_downloading),

        /**
         * 下载异常
         */
        ERROR(3, R.string.offerwall_continue),

        /**
         * 下载完成
         */
        COMPLETED(4, R.string.offerwall_install),

        /**
         * 因异常自动暂停（所有网络异常，非wap net）
         */
        AUTO_PAUSE(5, R.string.offerwall_continue),

        /**
         * 非wifi下，用户手动暂停
         */
        MOBILE_PAUSE(6, R.string.offerwall_continue),
        /**
         * 没有足够存储空间
         */
        NO_ENOUGH_STORAGE(7, R.string.offerwall_continue),

        /**
         * app 是 安装态
         */
        INSTALLED(8, R.string.offerwall_open),

        /**
         * H5 游玩
         */
        H5(9, R.string.offerwall_play),

        /**
         * app是安装态，版本有更新
         */
        UPDATE(10, R.string.offerwall_update),
        ;

        /**
         * Filled once at class init from values(). If two constants shared a code, the later put
         * would replace the earlier one.
         */
        private static final SparseArray<TaskTabPage> mValues;

        static {
            mValues = new SparseArray<>();
            for (TaskTabPage item : TaskTabPage.values()) {
                mValues.put(item.mValue, item);
            }
        }

        private final int mValue;
        private final int strResId;

        AdError(int value, int mStrResId) {
            this.mValue = value;
            this.strResId = mStrResId;
        }

        /**
         * Returns null for a code with no constant, such as fromInt(12), so callers must check the
         * result.
         */
        public static TaskTabPage fromInt(int value) {
            return mValues.get(value);
        }

        public int getResId() {
            return strResId;
        }

        public int toInt() {
            return this.mValue;
        }
    }

    void load(String url);


    int getStatus(String url);

    void pause(String url);

    /**
     * 获取进度
     */
    int getProgress(String url);

    void clear();
}
