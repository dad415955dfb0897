/*
 * Wraps an ExoPlayer instance behind the VideoPlayer interface and relays its events to the
 * registered listeners on the main thread. initialize() creates a background HandlerThread, a
 * main-thread Handler and the player, and it must run before startPlay, the control calls or any
 * listener notification can have an effect. Player callbacks arrive through the Player.Listener
 * methods. Reaching STATE_READY starts a position-polling loop: PlayerHandler runs
 * startProgressUpdates on the background thread, which posts the position to the main thread and
 * schedules itself again every 500 ms until stop, release or an error removes the pending message.
 */
package san.ej;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.video.VideoSize;

import san.bi.MediaUris;
import san.ed.VideoPlayer;

/**
 * Acts both as the listener registered on its own player in initialize() and as the control
 * surface callers use, so player events and caller commands meet in the same fields.
 */
public class ExoPlayerWrapper implements Player.Listener, VideoPlayer {
    private static String TAG = "Ad.ExoPlayerWrapper";

    // Polls the playback position while the player is active
    private final static int MSG_DURATION = 10;
    /**
     * Only the application context is stored, taken from whatever context the constructor
     * receives.
     */
    private Context context;
    private SimpleExoPlayer player;
    private PlayerStateListener listener;
    private VideoSizeListener sizeListener;
    private PlaybackProgressListener positionListener;
    private String currentUrl;
    /**
     * Stored intent only: setPlayWhenReady changes nothing on the player, and startPlay reads it
     * to decide whether to call play() after prepare(); resume and restart set it to true.
     */
    private boolean playWhenReady;
    /**
     * Set only by onPlaybackStateChanged: true on STATE_ENDED, false again on BUFFERING or READY.
     */
    private boolean ended;

    /**
     * Background thread whose looper drives PlayerHandler; release() quits it, which makes the
     * message helpers below return early.
     */
    private HandlerThread handlerThread;
    private PlayerHandler handler;
    /**
     * Main-looper handler every listener callback is posted through; while it is null,
     * notifications are silently dropped.
     */
    private Handler mainHandler;

    public ExoPlayerWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Rejects only empty or null URIs, reporting "file_path_null"; any other string, whatever its
     * scheme, is accepted.
     */
    private boolean isSupportedUri(String fileUri) {
        if (TextUtils.isEmpty(fileUri)) {
            notifyError("file_path_null", null);
            return false;
        } else if (isNetworkUri(fileUri)) {
            return true;
        } else if (isFileUri(fileUri)) {
            return true;
        }
        return true;
    }

    private boolean isNetworkUri(String fileUri) {
        return fileUri.startsWith("http://") || fileUri.startsWith("https://") || fileUri.startsWith("rtmp://");
    }

    private boolean isFileUri(String fileUri) {
        return fileUri.startsWith("file://");
    }

    /**
     * A Surface is passed straight to the player, a TextureView is wrapped in a new Surface built
     * from its SurfaceTexture, and null or any other type clears the video surface. Exceptions are
     * logged and swallowed.
     */
    private void setSurface(Object surface) {
        if (player == null) {
            san.cl.SanLog.debug(TAG, "doSetDisplay(): No player.");
            return;
        }

        try {
            san.cl.SanLog.debug(TAG, "doSetDisplay():");
            if (surface instanceof Surface) {
                player.setVideoSurface((Surface) surface);
            } else if (surface instanceof TextureView) {
                Surface s = new Surface(((TextureView) surface).getSurfaceTexture());
                player.setVideoSurface(s);
            } else {
                player.clearVideoSurface();
            }

        } catch (Exception e) {
            san.cl.SanLog.debug(TAG, "doSetDisplay(): Exception " + e.toString());
        }
    }

    /**
     * Runs on the handler thread. The position is read inside the main-thread post, not here, and
     * the next poll is queued afterwards, so one tick is one main-thread read.
     */
    private void startProgressUpdates() {
        if (player == null || mainHandler == null) {
            return;
        }

        mainHandler.post(() -> {
            if (player != null) {
                notifyPosition((int) player.getCurrentPosition());
            }
        });
        // Rescheduling through sendDelayedMessage replaces any pending tick, so at most one poll
        // is ever queued.
        sendDelayedMessage(MSG_DURATION, null, 500L);
    }

    private void notifyPosition(int position) {
        if (positionListener != null) {
            positionListener.onPosition(position);
        }
    }

    /**
     * Does nothing once the handler thread has quit, so after release() no poll can be queued
     * again.
     */
    private void sendDelayedMessage(int what, Object obj, long timeInterval) {
        if (handler == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }

        // Dropping earlier messages with the same what first means a repeated STATE_READY restarts
        // the loop rather than doubling its rate.
        handler.removeMessages(what);
        Message m = handler.obtainMessage();
        m.what = what;
        m.obj = obj;
        handler.sendMessageDelayed(m, timeInterval);
    }

    private void removeMessage(int what) {
        if (handler == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }

        handler.removeMessages(what);
    }

    /**
     * Like the three notifiers below it, this posts one listener call to the main thread and
     * checks the listener there, so a listener cleared in between is skipped.
     */
    private void notifyReady() {
        if (mainHandler == null) {
            return;
        }

        mainHandler.post(() -> {
            if (listener != null) {
                listener.getErrorCode();
            }
        });
    }

    private void notifyPaused() {
        if (mainHandler == null) {
            return;
        }

        mainHandler.post(() -> {
            if (listener != null) {
                listener.setErrorMessage();
            }
        });
    }

    private void notifyStopped() {
        if (mainHandler == null) {
            return;
        }

        mainHandler.post(() -> {
            if (listener != null) {
                listener.getErrorMessage();
            }
        });
    }

    private void notifyEnded() {
        if (mainHandler == null) {
            return;
        }

        mainHandler.post(() -> {
            if (listener != null) {
                listener.AdError();
            }
        });
    }

    /**
     * The post is skipped while mainHandler is null, for example before initialize(), but the log
     * line is still written.
     */
    private void notifyError(final String error, final Throwable throwable) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(error, throwable);
            }
        });
        san.cl.SanLog.debug(TAG, "notifyError: " + error);
    }

    @Override
    public void initialize() {
        // Rebuilds the thread and both handlers if any is missing or the thread has died, which is
        // the case after release() quit it.
        if (handlerThread == null || !handlerThread.isAlive() || handler == null || mainHandler == null) {
            if (handlerThread != null) {
                // Quits the old thread first so a stale looper is not left running beside the new
                // one.
                handlerThread.quit();
            }
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new PlayerHandler(handlerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // The player is created only once per lifetime; calling initialize() again with a player
        // present only refreshes the threads.
        if (player != null) {
            return;
        }

        san.cl.SanLog.debug(TAG, "doCreatePlayer()");
        player = new SimpleExoPlayer.Builder(context).build();
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.addListener(this);
        player.addAnalyticsListener(new EventLogger((MappingTrackSelector) null));
    }

    @Override
    public void release() {
        try {
            // Polling is stopped before the player is released so no tick reads a released player.
            removeMessage(MSG_DURATION);
            SimpleExoPlayer exoPlayer = player;
            if (exoPlayer != null) {
                exoPlayer.release();
                player = null;
            }
            // mainHandler is kept, so notifications posted after release still reach the listener.
            if (handlerThread != null) {
                handlerThread.quit();
            }

        } catch (Exception e) {
            san.cl.SanLog.debug(TAG, "doReleasePlayer(): Release occure exception " + e.toString());
        }
    }

    public void play(String uri) {
        startPlay(uri, 0);
    }

    @Override
    public void startPlay(String uri, int from) {
        String fixUri = MediaUris.normalizeUri(uri);
        san.cl.SanLog.debug(TAG, "startPlay(): " + from + ", " + fixUri);
        // A rejected URI has already been reported through notifyError, so this returns silently.
        if (!isSupportedUri(fixUri)) return;

        if (player == null) {
            san.cl.SanLog.debug(TAG, "setDataSource(): No player.");
            return;
        }

        currentUrl = fixUri;
        try {
            MediaItem mediaItem = MediaItem.fromUri(fixUri);
            player.setMediaItem(mediaItem);
            san.cl.SanLog.debug(TAG, "prepare");
            player.prepare();
            san.cl.SanLog.debug(TAG, "start play");
            // Without playWhenReady the item is only prepared; a later resume() starts it. Any
            // exception here is reported as "prepare_failed".
            if (playWhenReady) {
                player.play();
            }

        } catch (Exception e) {
            notifyError("prepare_failed", e);
            san.cl.SanLog.debug(TAG, "setDataSource(): Exception " + e.toString());
        }
    }

    @Override
    public void resume() {
        if (player == null) {
            san.cl.SanLog.debug(TAG, "resumePlay(): No media player.");
            return;
        }

        san.cl.SanLog.debug(TAG, "resumePlay():");
        // Also sets the stored flag so a following startPlay or restart begins playback at once.
        playWhenReady = true;
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player == null) {
            san.cl.SanLog.debug(TAG, "resumePlay(): No media player.");
            return;
        }

        san.cl.SanLog.debug(TAG, "pausePlay():");
        player.pause();
        notifyPaused();
    }

    @Override
    public void stop() {
        if (player == null) {
            san.cl.SanLog.debug(TAG, "stopPlay(): No player.");
            return;
        }

        san.cl.SanLog.debug(TAG, "stopPlay(): ");
        try {
            player.stop();
            removeMessage(MSG_DURATION);
            notifyStopped();

        } catch (Exception e) {
            san.cl.SanLog.debug(TAG, "stopPlay(): Exception " + e.toString());
        }
    }

    public void restart() {
        if (player == null) {
            san.cl.SanLog.debug(TAG, "reStart(): No media data or no media player.");
            return;
        }

        // Forces autoplay and reloads currentUrl through play(), so playback begins again at
        // position 0.
        playWhenReady = true;
        play(currentUrl);
    }

    @Override
    public void setSurface(TextureView surface) {
        setSurface((Object) surface);
    }

    @Override
    public void setVolume(int volume) {
        if (player == null) {
            return;
        }

        san.cl.SanLog.debug(TAG, "setVolume(): Current volume = " + volume);
        // Clamps to 0..100, then scales to the player's 0..1 range: 150 becomes 100 and 1.0f, -5
        // becomes 0, and 40 becomes 0.4f.
        int fixVolume = volume < 0 ? 0 : Math.min(volume, 100);
        player.setVolume(fixVolume * 0.01f);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public int getDuration() {
        return player != null ? (int) player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void setListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSizeListener(VideoSizeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    public void setPositionListener(PlaybackProgressListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void onPlaybackStateChanged(@Player.State int playbackState) {
        if (player == null || mainHandler == null) {
            return;
        }
        // STATE_IDLE matches no branch and is ignored.
        if (playbackState == Player.STATE_BUFFERING) {
            mainHandler.post(() -> {
                if (positionListener != null && player != null) {
                    positionListener.onBufferingUpdate(player.getBufferedPercentage());
                }
            });
            ended = false;

        } else if (playbackState == Player.STATE_READY) {
            mainHandler.post(() -> {
                if (positionListener != null) {
                    positionListener.onDuration(getDuration());
                }
            });
            notifyReady();
            // A zero delay makes the first position poll run immediately on the handler thread.
            sendDelayedMessage(MSG_DURATION, null, 0L);
            ended = false;

        } else if (playbackState == Player.STATE_ENDED) {
            notifyEnded();
            ended = true;
        }
    }

    @Override
    public void onPlayerError(PlaybackException exception) {
        // Falling behind a live window is handled by reloading currentUrl. Every other error is
        // reported and the player is released and dropped, so later calls find no player until
        // initialize() runs again.
        if (exception.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Playback fell behind the live window: reload the current stream
            restart();
        } else {
            notifyError(exception.getMessage(), exception);
            if (player != null) {
                player.release();
                player = null;
            }
        }
        san.cl.SanLog.debug(TAG, "onError(): Exception = " + exception);
        removeMessage(MSG_DURATION);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        san.cl.SanLog.debug(TAG, "onVideoSizeChanged width = " + videoSize.width + " height = " + videoSize.height);
        // A zero dimension tears the player down through release() before the error is reported,
        // so the listener sees the error after playback is already gone.
        if (videoSize.width == 0 || videoSize.height == 0) {
            release();
            notifyError("invalid_video_size", null);
            return;
        }

        mainHandler.post(() -> {
            if (sizeListener != null) {
                sizeListener.onVideoSize(videoSize.width, videoSize.height, videoSize.width, videoSize.height);
            }
        });
    }

    /**
     * Bound to handlerThread's looper; MSG_DURATION is the only message it acts on.
     */
    class PlayerHandler extends Handler {
        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DURATION) {
                startProgressUpdates();
            }
        }
    }

}
