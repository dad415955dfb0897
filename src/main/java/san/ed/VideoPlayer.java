package san.ed;

import android.view.TextureView;

/**
 * A video player of the SDK: plays one URL on a texture view and reports its state, the video
 * size and the playback position to its listeners.
 */
public interface VideoPlayer {

    void initialize();

    void release();

    void startPlay(String uri, int from);

    void resume();

    void pause();

    void stop();

    void setSurface(TextureView surface);

    /**
     * Volume from 0 to 100.
     */
    void setVolume(int volume);

    boolean isPlaying();

    boolean isEnded();

    void setPlayWhenReady(boolean playWhenReady);

    int getDuration();

    int getCurrentPosition();

    void setListener(PlayerStateListener listener);

    void setSizeListener(VideoSizeListener listener);

    void setPositionListener(PlaybackProgressListener listener);

    /**
     * Player state, on the main thread.
     */
    interface PlayerStateListener {
        /**
         * Ready to play.
         */
        void getErrorCode();

        void setErrorMessage();

        /**
         * Stopped.
         */
        void getErrorMessage();

        /**
         * Played to the end.
         */
        void AdError();

        /**
         * Errors come as a text plus the Throwable, so a listener can log the cause without
         * parsing the text.
         */
        void onError(String error, Throwable throwable);
    }

    /**
     * Video size: width and height, then the display width and height.
     */
    interface VideoSizeListener {
        void onVideoSize(int width, int height, int displayWidth, int displayHeight);
    }

    /**
     * Playback progress in milliseconds.
     */
    interface PlaybackProgressListener {
        /**
         * Position and duration are in milliseconds, as the interface states.
         */
        void onPosition(int position);

        /**
         * A percentage, unlike the millisecond values of the other two callbacks.
         */
        void onBufferingUpdate(int bufferedPercent);

        void onDuration(int duration);
    }
}
