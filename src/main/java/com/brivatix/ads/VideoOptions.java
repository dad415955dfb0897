/*
 * Carries video playback options, at present only whether playback starts muted. The Builder holds
 * the flag, which is false unless set, and build copies it into an instance whose field cannot
 * change.
 */
package com.brivatix.ads;

/**
 * @description : 视频相关的可选属性
 */
public final class VideoOptions {
    private final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    /** 播放时是否默认静音 */
    public boolean getStartMuted() {
        return startMuted;
    }

    public static final class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMute) {
            this.startMuted = startMute;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
