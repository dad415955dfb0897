/*
 * Carries the settings for one download request and turns the downloader's status reports into
 * ResultListener calls plus updates to the shared download-state store. A caller fills
 * AdParamsBuilder with chained setters, calls build() to copy the values into an AdParams, then
 * passes that object to createCallback. That returns the AdDownloadCallback.ResultUrlCallBack
 * given to the downloader, and each status arriving on it is forwarded using the callback and
 * sourceName held by this AdParams.
 */
package san.ai;

import android.text.TextUtils;

import com.brivatix.cpi.download.AdDownloadCallback;

@SuppressWarnings({"unused"})
public class AdParams {

    public String sourceUrl;
    public String sourceName;
    public String sourceTag;
    public String sourceExtra;

    public int retryCount;
    public int localCount;

    public long loadInterval;
    public long timeout;
    public boolean enabled;

    public String loadStartTime;
    public String returnTag;
    public String[] extraList;
    public String slotId;
    public String startTag;
    public String localTag;
    public String loadStatusText;
    public String endTag;
    public String loadTag;
    public ResultListener callback;

    // Copies the builder's values one by one; sourceTag comes from the builder's sourceType, which
    // setSourceType fills, not from the builder's own sourceTag field, and the extraList array
    // reference is shared with the builder rather than cloned.
    public AdParams(final AdParamsBuilder message) {
        this.sourceUrl = message.sourceUrl;
        this.sourceName = message.sourceName;
        this.sourceTag = message.sourceType;
        this.sourceExtra = message.sourceExtra;
        this.callback = message.callback;

        this.slotId = message.slotId;
        this.startTag = message.startTag;

        this.returnTag = message.returnTag;
        this.extraList = message.extraList;

        this.timeout = message.timeout;
        this.enabled = message.enabled;

        this.retryCount = message.retryCount;
        this.localTag = message.localTag;

        this.localCount = message.localCount;
        this.loadInterval = message.loadInterval;
        this.loadStartTime = message.loadStartTime;

        this.endTag = message.endTag;
        this.loadStatusText = message.loadStatusText;
        this.loadTag = message.loadTag;
    }

    // Each setter assigns one field and returns this so calls chain; fields left unset keep Java
    // defaults (null, 0, false) and reach AdParams that way.
    public static class AdParamsBuilder {
        private String runningState;
        private String idleState;

        public String sourceId;
        public String sourceUrl;
        public String sourceName;

        public String sourceTag;
        public String sourceType;

        public String sourceLabel;

        public String sourceExtra;

        public double sourceRatio;
        public ResultListener callback;

        public String slotId;
        public String startTag;
        public String[] extraList;
        public String formatName;
        public int networkId;
        public String networkName;
        public String slotSize;
        public int slotWidth;

        public long timeout;
        public String endTag;
        public int retryCount;
        public int localCount;
        public long loadInterval;
        public String returnTag;
        public String loadStartTime;
        public String loadStatusText;
        public String loadTag;
        public String localTag;

        public boolean enabled;

        public AdParams.AdParamsBuilder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public AdParamsBuilder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public AdParamsBuilder setSourceType(String sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public AdParamsBuilder setSourceExtra(String s) {
            this.sourceExtra = s;
            return this;
        }

        public AdParamsBuilder setCallback(ResultListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new AdParams from the builder's current
         * values.
         */
        public AdParams build() {
            return new AdParams(this);
        }

        public AdParams.AdParamsBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdParams.AdParamsBuilder setStartTag(String startTag) {
            this.startTag = startTag;
            return this;
        }

        public AdParams.AdParamsBuilder setReturnTag(String returnTag) {
            this.returnTag = returnTag;
            return this;
        }

        public AdParams.AdParamsBuilder setExtraList(String[] extraList) {
            this.extraList = extraList;
            return this;
        }

        public AdParams.AdParamsBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdParamsBuilder setEnabled(boolean b) {
            this.enabled = b;
            return this;
        }

        public AdParamsBuilder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public AdParamsBuilder setLocalTag(String localTag) {
            this.localTag = localTag;
            return this;
        }

        public AdParamsBuilder setLocalCount(int localCount) {
            this.localCount = localCount;
            return this;
        }

        public AdParams.AdParamsBuilder setLoadInterval(long loadInterval) {
            this.loadInterval = loadInterval;
            return this;
        }

        /**
         * Stores its argument in loadStartTime, which the constructor then copies into
         * AdParams.loadStartTime.
         */
        public AdParams.AdParamsBuilder setDeepLinkUrl(String loadStartTime) {
            this.loadStartTime = loadStartTime;
            return this;
        }

        public AdParams.AdParamsBuilder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public AdParams.AdParamsBuilder setEndTag(String endTag) {
            this.endTag = endTag;
            return this;
        }

        public AdParams.AdParamsBuilder setLoadStatusText(String loadStatusText) {
            this.loadStatusText = loadStatusText;
            return this;
        }

        public AdParams.AdParamsBuilder setLoadTag(String loadTag) {
            this.loadTag = loadTag;
            return this;
        }
    }

    /**
     * 下载结果监听
     */
    public interface ResultListener {
        /**
         * Receives the forwarded code and message; createCallback only ever passes 1, 4 or 6 as
         * the code.
         */
        void onResult(int code, String msg);
    }

    // 将下载结果转发给 callback
    public static AdDownloadCallback.ResultUrlCallBack createCallback(final AdParams adParams) {
        // The anonymous callback keeps a reference to adParams, so callback and sourceName are
        // read when each report arrives, not captured here.
        return new AdDownloadCallback.ResultUrlCallBack() {
            @Override
            public void onResult(int status, String msg) {
                // Only statuses 1, 4 and -1 act; any other status is dropped without notifying the
                // listener. Example: a report of (1, msg) with sourceName set calls
                // callback.onResult(1, msg) and then marks that name downloaded in
                // TaskDownloadStateStore.
                switch (status) {
                    case 1:
                        if (adParams.callback != null) {
                            adParams.callback.onResult(1, msg);
                        }
                        // TextUtils.isEmpty covers both null and an empty name, so the store is
                        // not touched without a usable sourceName.
                        if (!TextUtils.isEmpty(adParams.sourceName)) {
                            san.eh.TaskDownloadStateStore.getInstance().markDownloaded(adParams.sourceName);
                        }
                        break;

                    case 4:
                        if (adParams.callback != null) {
                            adParams.callback.onResult(4, msg);
                        }
                        // Same empty-name guard, here recording a failed download for sourceName.
                        if (!TextUtils.isEmpty(adParams.sourceName)) {
                            san.eh.TaskDownloadStateStore.getInstance().markDownloadFailed(adParams.sourceName);
                        }
                        break;
                    case -1:
                        // Status -1 first opens the app named by sourceName through
                        // TaskActionHelper with the offerwall's shared Context, then notifies the
                        // listener with code 6 instead of -1; unlike the other cases, no emptiness
                        // check guards sourceName here.
                        san.ea.TaskActionHelper.launchApp(san.ea.OfferwallContext.getContext(), adParams.sourceName);
                        if (adParams.callback != null) {
                            adParams.callback.onResult(6, msg);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
    }
}
