/*
 * One range from start to end with a complete value that setComplete can update. It converts to
 * and from a JSONObject keyed start, end and complete, so toJson output reads back unchanged.
 */
package com.brivatix.common.source.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressMarks {
    private long start;
    private long end;
    private long complete;

    public ProgressMarks(long start, long end, long complete) {
        this.start = start;
        this.end = end;
        this.complete = complete;
    }

    public ProgressMarks(JSONObject json) {
        // A missing key or a value that cannot be read as a number becomes 0, so an empty object
        // gives the mark (0, 0, 0).
        start = json.optLong("start", 0);
        end = json.optLong("end", 0);
        complete = json.optLong("complete", 0);
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getComplete() {
        return complete;
    }

    public void setComplete(long complete) {
        this.complete = complete;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("start", start);
        json.put("end", end);
        json.put("complete", complete);
        return json;
    }
}
