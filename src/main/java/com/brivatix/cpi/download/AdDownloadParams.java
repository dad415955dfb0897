/*
 * Bundles the inputs for an ad-driven app download into one object of public fields: package and
 * version data, download, store and tracking URLs, callbacks, source identifiers and a few flags.
 * A nested Builder collects the values through chained setters. build() hands the Builder to the
 * constructor, which copies each Builder field into its matching field here. As a result, the
 * values objects start with come from the Builder's initializers, not from this class's own.
 */
package com.brivatix.cpi.download;

import java.util.HashMap;

/**
 * 广告下载参数类，封装下载所需的各种信息。
 */
public class AdDownloadParams{
    public String mPortal;
    public String mAppData;
    public String mIconUrl;
    public String mGpUrl;
    public String mDownloadUrl;
    /**
     * Taken by reference from the Builder, so this array is shared with the Builder and with every
     * other object built from it.
     */
    public String[] mTrackUrls;
    public String mPkgName;
    public String mName;
    public long mFileSize;
    public String mVersionName;
    public int mVersionCode;
    public boolean mAutoStart;
    /**
     * Both callbacks are stored as given; nothing in this class invokes them or checks them for
     * null.
     */
    public AdDownloadCallback.DownloadCallback mCallback;
    public AdDownloadCallback.ResultUrlCallBack mResultUrlCallBack;
    public int mActionType;
    public String mSplitNames;

    // 源相关信息
    public String mPlacementId;
    public String mPid;
    public String mSourceType;
    /**
     * The constructor does not assign this field and the Builder has no matching field, so it
     * stays null unless set directly.
     */
    public String mSid;

    // 版本控制
    public int mMinVersionCode;

    // 子来源
    public String mSubPortal;

    // Deeplink 相关
    public String mDeepLinkUrl;

    // DID 相关
    public String mDid;
    public String mCpiparam;

    public String mRid;
    public String mCreativeId;
    public String mTaskType;
    public san.cr.MadsAd mAdData;
    public String mAmpAppId;
    public String mAdId;
    /**
     * Shared by reference with the Builder's map, like the tracking URL array.
     */
    public HashMap<String, String> mExtraInfo;

    /**
     * The constructor always overwrites these initializers with the Builder's values; the two sets
     * of defaults match (true, 2, 1, false).
     */
    public boolean mIsInnerDownload = true;
    public int mIsBook = 2;
    public int mP2pInstallEnable = 1;
    public long mApkSize;

    // 是否强制使用 GP 下载
    public boolean mIsForceGpDownload = false;

    /**
     * Copies each Builder field one-to-one, so passing null throws NullPointerException on the
     * first read. Later Builder changes do not reach this object, except through the shared
     * trackUrls array and extraInfo map.
     */
    public AdDownloadParams(Builder builder) {
        mPortal = builder.portal;
        mGpUrl = builder.gpUrl;
        mDownloadUrl = builder.downloadUrl;
        mTrackUrls = builder.trackUrls;
        mPkgName = builder.pkgName;
        mName = builder.name;
        mFileSize = builder.fileSize;
        mApkSize = builder.apkSize;
        mVersionName = builder.versionName;
        mVersionCode = builder.versionCode;
        mAutoStart = builder.autoStart;
        mCallback = builder.callback;
        mResultUrlCallBack = builder.resultUrlCallBack;
        mActionType = builder.actionType;
        mSplitNames = builder.splitNames;
        mPlacementId = builder.placementId;
        mAdId = builder.adId;
        mPid = builder.pid;
        mSourceType = builder.sourceType;
        mMinVersionCode = builder.minVersionCode;
        mSubPortal = builder.subPortal;
        mDeepLinkUrl = builder.deepLinkUrl;
        mP2pInstallEnable = builder.p2pInstallEnable;
        mDid = builder.did;
        mCpiparam = builder.cpiparam;
        mRid = builder.rid;
        mCreativeId = builder.creativeId;
        mIsInnerDownload = builder.isInnerDownload;
        mIsBook = builder.isBook;
        mAdData = builder.adData;
        mAmpAppId = builder.ampAppId;
        mTaskType = builder.taskType;
        mIconUrl = builder.iconUrl;
        mAppData = builder.appData;
        mIsForceGpDownload = builder.isForceGpDownload;
        mExtraInfo = builder.extraInfo;
    }

    /**
     * Mutable collector whose setters assign their fields and return this, so calls can be
     * chained. Fields left unset keep Java defaults (null, 0, false) or the initializers given
     * below.
     */
    public static class Builder {
        public String portal;
        public String gpUrl;
        public String downloadUrl;
        public String[] trackUrls;
        public String pkgName;
        public String name;
        public long fileSize;
        public long apkSize;
        public String versionName;
        public int versionCode;
        public boolean autoStart;
        public AdDownloadCallback.DownloadCallback callback;
        public AdDownloadCallback.ResultUrlCallBack resultUrlCallBack;
        public String splitNames;
        public int actionType;
        public String placementId;
        public String adId;
        public String taskType;
        public String iconUrl;

        public String pid;
        public String sourceType;
        public String rid;
        public String creativeId;

        public String appData;
        public int minVersionCode;
        public String subPortal;
        public boolean isInnerDownload = true;
        public int isBook = 2;

        public san.cr.MadsAd adData;
        public String ampAppId;
        public String deepLinkUrl;
        public int p2pInstallEnable = 1;
        public String did;
        public String cpiparam;

        public boolean isForceGpDownload = false;

        public HashMap<String, String> extraInfo;

        /**
         * Sets five fields in one call; fileSize here and the apkSize from setApkSize are kept
         * apart and end up in separate fields.
         */
        public Builder setPackageInfo(String pkg, String version, int versionCode, String name, long fileSize) {
            this.pkgName = pkg;
            this.versionName = version;
            this.versionCode = versionCode;
            this.name = name;
            this.fileSize = fileSize;
            return this;
        }

        public Builder setApkSize(long apkSize) {
            this.apkSize = apkSize;
            return this;
        }

        public Builder setUrls(String downloadUrl, String gpUrl, String[] trackUrls) {
            this.gpUrl = gpUrl;
            this.downloadUrl = downloadUrl;
            this.trackUrls = trackUrls;
            return this;
        }

        public Builder setPortal(String portal) {
            this.portal = portal;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setCallbacks(AdDownloadCallback.DownloadCallback callback, AdDownloadCallback.ResultUrlCallBack resultUrlCallBack) {
            this.callback = callback;
            this.resultUrlCallBack = resultUrlCallBack;
            return this;
        }

        public Builder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        /**
         * Writes adId, and so does setAmpInfo, so the later call wins. For example,
         * setPlacement("p", "a1") followed by setAmpInfo("a2", ...) leaves adId as "a2".
         */
        public Builder setPlacement(String placementId, String adId) {
            this.placementId = placementId;
            this.adId = adId;
            return this;
        }

        public Builder setIds(String pid, String sourceType, String rid, String creativeId) {
            this.pid = pid;
            this.sourceType = sourceType;
            this.rid = rid;
            this.creativeId = creativeId;
            return this;
        }

        public Builder setMinVersionCode(int code) {
            this.minVersionCode = code;
            return this;
        }

        public Builder setSubPortal(String sub) {
            this.subPortal = sub;
            return this;
        }

        public Builder setDidAndCpiparam(String did, String cpiparam) {
            this.did = did;
            this.cpiparam = cpiparam;
            return this;
        }

        public Builder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        public Builder setIsBook(int isBook) {
            this.isBook = isBook;
            return this;
        }

        public Builder setP2pInstallEnable(int p2pInstallEnable) {
            this.p2pInstallEnable = p2pInstallEnable;
            return this;
        }

        public Builder setAdData(san.cr.MadsAd adData) {
            this.adData = adData;
            return this;
        }

        /**
         * Overwrites any adId already set by setPlacement.
         */
        public Builder setAmpInfo(String adId, String ampAppId, String taskType) {
            this.adId = adId;
            this.ampAppId = ampAppId;
            this.taskType = taskType;
            return this;
        }

        public Builder setForceGpDownload(boolean isForceGpDownload) {
            this.isForceGpDownload = isForceGpDownload;
            return this;
        }

        public Builder setAppData(String appData) {
            this.appData = appData;
            return this;
        }

        public Builder setExtraInfo(HashMap<String, String> extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public AdDownloadParams.Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * Each call returns a new object, so one Builder can produce several; they share the
         * trackUrls array and extraInfo map but hold their own copies of every other value.
         */
        public AdDownloadParams build() {
            return new AdDownloadParams(this);
        }
    }
}
