/*
 * Plays the video named by the bundle's "video_url" entry, with a close button that stays hidden
 * until playback completes or fails. The constructor wires the player's prepared, completion and
 * error callbacks and sets the path. The overridden getErrorCode then sizes and adds the close
 * button, hides it and starts playback. The callbacks use closeButton, which exists only once
 * getErrorCode has run. Completion reports onVideoEnded(true), an error reports
 * onVideoError(false), and a tap on the button calls the close listener's AdError.
 */
package san.r;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoInterstitialView extends BaseVideoScreenView
{
    private int margin;
    private ImageButton closeButton;
    private int closeSize;
    private final VideoView videoView;
    
    public VideoInterstitialView(final Context context, final Bundle bundle, final BaseVideoScreenView.CloseListener errorMessage) {
        super(context, null, errorMessage);
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                // Scale-to-fit stretches each frame to fill the video surface rather than keeping
                // its aspect ratio.
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                VideoInterstitialView.this.closeButton.setVisibility(View.VISIBLE);
                VideoInterstitialView.this.onVideoEnded(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int what, int extra) {
                VideoInterstitialView.this.closeButton.setVisibility(View.VISIBLE);
                VideoInterstitialView.this.onVideoError(false);
                // Returning false marks the error as not handled here, so the player's own default
                // error handling still applies.
                return false;
            }
        });
        videoView.setVideoPath(bundle.getString("video_url"));
    }
    
    private void addCloseButton() {
        this.closeButton = new ImageButton(this.getScreenContext());
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // The negated state_pressed entry matches every non-pressed state, so the normal image
        // shows at rest and the pressed image only while held.
        stateListDrawable.addState(new int[] { -android.R.attr.state_pressed }, san.dp.SdkDrawable.INTERSTITIAL_CLOSE_BUTTON_NORMAL.createDrawable(this.getScreenContext()));
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, san.dp.SdkDrawable.INTERSTITIAL_CLOSE_BUTTON_PRESSED.createDrawable(this.getScreenContext()));
        this.closeButton.setImageDrawable(stateListDrawable);
        // A null background drops the default button frame, leaving only the state drawable
        // visible.
        this.closeButton.setBackgroundDrawable(null);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoInterstitialView.this.getCloseListener().AdError();
            }
        });
        // The button is a square of closeSize pixels per side.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.closeSize, this.closeSize);
        // This pins the button to the right edge, inset by the margin on both sides.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(this.margin, 0, this.margin, 0);
        // The int -1 is 0xFFFFFFFF, which is opaque white.
        this.getRootLayout().setBackgroundColor(-1);
        this.getRootLayout().addView(this.closeButton, layoutParams);
    }
    
    @Override
    protected View getPlayerView() {
        return this.getVideoView();
    }
    
    @Override
    protected void getErrorCode() {
        // The base setup runs first, before the root layout gets the close button.
        super.getErrorCode();
        // Both sizes must be set before addCloseButton, because it reads them for the layout
        // params and margins.
        this.closeSize = san.dy.DensityUtils.dpToPx(50.0f, this.getScreenContext());
        this.margin = san.dy.DensityUtils.dpToPx(8.0f, this.getScreenContext());
        this.addCloseButton();
        // The button is created hidden until playback completes or errors.
        this.closeButton.setVisibility(View.GONE);
        // Playback starts only after the close button is in place and hidden.
        this.videoView.start();
    }
    
    protected VideoView getVideoView() {
        return this.videoView;
    }
}
