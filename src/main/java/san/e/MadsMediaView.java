package san.e;

import android.content.Context;
import android.widget.ImageView;

/**
 * The media view of a mads ad: plays the ad's video and tells its listener when the surface is
 * ready and when the video has ended.
 */
public class MadsMediaView extends TextureVideoView {
    private AdEventListener mediaViewListener;
    private ImageView volumeView;

    public MadsMediaView(Context context) {
        super(context);
    }

    public void setAdData(san.cr.MadsAd adData) {
        setVideoUrl(adData.getVideoUrl());
    }

    /**
     * Plays the landing-page item's video as soon as the surface is ready.
     */
    public void setLandingPageData(san.cr.LandingPage.Item item) {
        // Replaces any listener set before. Autoplay happens only if the surface becomes available
        // after this call; a surface that is already up fires nothing.
        setVideoUrl(item.AdError());
        setMediaViewListener(new EmptyAdEventListener() {
            @Override
            public void onSurfaceTextureAvailable() {
                play();
            }
        });
    }

    public void setMediaViewListener(AdEventListener listener) {
        this.mediaViewListener = listener;
    }

    /**
     * Makes the image view the sound switch of the video: a tap mutes or unmutes, and its icon
     * shows the state. The video starts muted when asked.
     */
    public void bindVolumeView(ImageView volumeView, boolean muted) {
        // volumeView stays null until this runs, and updateVolumeIcon depends on it. If no player
        // exists yet, the muted state is applied when play() creates one.
        this.volumeView = volumeView;
        setMuted(muted);
        updateVolumeIcon();
        volumeView.setOnClickListener(v -> {
            setMuted(!isMuted());
            updateVolumeIcon();
        });
    }

    private void updateVolumeIcon() {
        // Platform icons: silent mode when muted, silent mode off otherwise.
        volumeView.setImageResource(isMuted() ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    @Override
    protected void onSurfaceAvailable() {
        // Events that arrive before a listener is set are dropped, not queued.
        if (mediaViewListener != null) {
            mediaViewListener.onSurfaceTextureAvailable();
        }
    }

    @Override
    protected void onPlayComplete() {
        if (mediaViewListener != null) {
            mediaViewListener.onComplete();
        }
    }
}
