package san.e;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import san.ej.ExoPlayerWrapper;

/**
 * Plays one video URL on a texture view through the SDK's player. Playback starts only when
 * play() is called, once the surface is available.
 */
public class TextureVideoView extends FrameLayout {
    private static final String TAG = "Ad.VideoView";

    private final TextureView textureView;
    /**
     * Set once the surface is available and never reset to false in this class.
     */
    private boolean surfaceAvailable;
    private ExoPlayerWrapper player;
    private String videoUrl;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean checkWindowFocus;
    private boolean completed;
    private boolean muted;
    private int videoWidth;
    private int videoHeight;

    public TextureVideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surfaceAvailable = true;
                onSurfaceAvailable();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets TextureView release the SurfaceTexture. The player is
                // released first so it stops drawing to it.
                release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * FIT_CENTER keeps the whole video visible, CENTER_CROP fills the view and crops, any other
     * type stretches the video over the view.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    /**
     * When set, playback pauses while the window has no focus and goes on when it gets it back.
     */
    public void setCheckWindowFocus(boolean checkWindowFocus) {
        this.checkWindowFocus = checkWindowFocus;
    }

    /**
     * Starts playing the video, or resumes it. Does nothing before the surface is available. A
     * video that can't be played releases the player; the view stays as it is.
     */
    public void play() {
        if (!surfaceAvailable) {
            san.cl.SanLog.debug(TAG, "#start: surface not available");
            return;
        }
        // An existing player is only resumed. A URL set after the first play() takes effect only
        // after release().
        if (player != null) {
            player.resume();
            return;
        }
        player = new ExoPlayerWrapper(getContext());
        player.initialize();
        player.setListener(new san.ed.VideoPlayer.PlayerStateListener() {
            @Override
            public void getErrorCode() {
            }

            @Override
            public void setErrorMessage() {
            }

            @Override
            public void getErrorMessage() {
            }

            @Override
            public void AdError() {
                // completed is never reset, so focus changes no longer resume a finished video.
                completed = true;
                onPlayComplete();
            }

            @Override
            public void onError(String error, Throwable throwable) {
                san.cl.SanLog.warn(TAG, "play error " + error + ", url = " + videoUrl);
                // After an error the next play() builds a new player and starts again from 0.
                release();
            }
        });
        // The video size drives onMeasure, so the view is laid out again once it is known.
        player.setSizeListener((width, height, displayWidth, displayHeight) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        player.setSurface(textureView);
        // The volume is set before playback starts, so a muted video starts silent.
        applyVolume();
        player.setPlayWhenReady(true);
        player.startPlay(videoUrl, 0);
    }

    protected void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    protected boolean isMuted() {
        return muted;
    }

    private void applyVolume() {
        if (player != null) {
            // Only two levels exist: 0 when muted, 100 otherwise.
            player.setVolume(muted ? 0 : 100);
        }
    }

    /**
     * Stops playback and frees the player.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Called when the surface can take the video.
     */
    protected void onSurfaceAvailable() {
    }

    /**
     * Called when the video has played to its end.
     */
    protected void onPlayComplete() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus handling is skipped when it is off, when no player exists, or when the video has
        // finished.
        if (!checkWindowFocus || player == null || completed) {
            return;
        }
        if (hasWindowFocus) {
            player.resume();
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees the player. A later play() makes a new one and starts from the
        // beginning.
        release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Until the video size is known, or for other scale types, the texture keeps the full size
        // given by FrameLayout, which stretches the video.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0
                || (scaleType != ImageView.ScaleType.FIT_CENTER && scaleType != ImageView.ScaleType.CENTER_CROP)) {
            return;
        }
        // For example, a 1080x1920 view with a 1920x1080 video gives FIT_CENTER scale 0.5625
        // (1080x607) and CENTER_CROP scale 1.7778 (3413x1920), with the edges cut off.
        float scale = scaleType == ImageView.ScaleType.FIT_CENTER
                ? Math.min(width / (float) videoWidth, height / (float) videoHeight)
                : Math.max(width / (float) videoWidth, height / (float) videoHeight);
        int videoViewWidth = (int) (videoWidth * scale);
        int videoViewHeight = (int) (videoHeight * scale);
        // Only the child is remeasured. Gravity CENTER then centers it inside this view, whose own
        // size is unchanged.
        textureView.measure(MeasureSpec.makeMeasureSpec(videoViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(videoViewHeight, MeasureSpec.EXACTLY));
    }
}
