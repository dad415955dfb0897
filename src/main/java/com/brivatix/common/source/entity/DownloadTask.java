/*
 * Describes one download job for a SourceItem: its derived SourceType, byte counters, lifecycle
 * State, expiry, retry count and a list of ProgressMarks ranges. The SourceItem constructor fills
 * the fields from that item, while the no-arg constructor and the setters let callers rebuild a
 * task field by field. State maps to and from int codes through toInt and fromInt.
 */
package com.brivatix.common.source.entity;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    public enum State {
        UNKOWN(-1),
        WAITING(0),
        PAUSE(1),
        PROCESSING(2),
        ERROR(3),
        COMPLETED(4);

        /**
         * Filled once in the static block from each constant's code, so fromInt is a lookup; a
         * code with no constant, such as 7, returns null rather than UNKOWN.
         */
        private static SparseArray<State> mValues = new SparseArray<>();

        static {
            for (State message : values()) {
                mValues.put(message.mValue, message);
            }
        }

        private int mValue;

        State(int value) {
            mValue = value;
        }

        public static State fromInt(int value) {
            return mValues.get(value);
        }

        public int toInt() {
            return mValue;
        }
    }

    private SourceType sourceType;
    private String name;
    private String id;
    private long createTime;
    /**
     * New tasks start in UNKOWN, code -1, until setState is called.
     */
    private State state = State.UNKOWN;
    private long downloaded;
    private long total;
    private long minIntervalToStart;
    private long expire;
    private SourceItem adError;
    private int retryCount;

    /**
     * The getter hands out this same list, so any change made through it is seen by the task.
     */
    protected List<ProgressMarks> progressMarks = new ArrayList<>();

    public DownloadTask() {

    }

    /**
     * id ends up as the item's name. sourceType is null when the item's file type matches no
     * SourceType. total and minIntervalToStart stay 0, and state stays UNKOWN.
     */
    public DownloadTask(SourceItem adError) {
        id = adError.getName().hashCode() + "";
        this.id = adError.getName();
        this.downloaded = 0;
        this.createTime = System.currentTimeMillis();
        this.name = "";
        this.sourceType = SourceType.fromString(adError.getFileType());
        this.adError = adError;
        this.expire = adError.getExpire();
        this.downloaded = 0;
        this.retryCount = 0;
    }

    public List<ProgressMarks> getProgressMarks() {
        return progressMarks;
    }

    public void addProgressMarks(List<ProgressMarks> marks) {
        // Appends the marks in the given order, with no merging or de-duplication; a null list
        // throws NullPointerException.
        progressMarks.addAll(marks);
    }

    public boolean isStreamable() {
        // True only for VIDEO tasks, and then only when the static check in san.az.setErrorMessage
        // also returns true; a null sourceType gives false.
        return (sourceType == SourceType.VIDEO) && (san.az.setErrorMessage.AdFormat());
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloadedSize) {
        this.downloaded = downloadedSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public SourceItem getAdError() {
        return adError;
    }

    public void setAdError(SourceItem adError) {
        this.adError = adError;
    }

    public long getMinIntervalToStart() {
        return minIntervalToStart;
    }

    public void setMinIntervalToStart(long minIntervalToStart) {
        this.minIntervalToStart = minIntervalToStart;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
