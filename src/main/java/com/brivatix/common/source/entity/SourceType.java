/*
 * Maps the file-type strings app, video and file, plus an empty value for PIC, to constants;
 * toString returns that same string.
 */
package com.brivatix.common.source.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public enum SourceType {
    APP("app"),
    PIC(""),
    VIDEO("video"),
    FILE("file");

    private String mValue;

    SourceType(String value) {
        mValue = value;
    }

    @SuppressLint("DefaultLocale")
    public static SourceType fromString(String value) {
        // Null or empty input returns null. Otherwise the input is lowercased with the default
        // locale, so "Video" matches VIDEO, and input that matches no constant also returns null.
        if (!TextUtils.isEmpty(value)) {
            for (SourceType t : SourceType.values()) {
                if (t.mValue.equals(value.toLowerCase())) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
