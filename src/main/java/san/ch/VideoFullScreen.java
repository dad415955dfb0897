package san.ch;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivatix.R;

import san.cr.Creative;
import san.e.MadsMediaView;

/**
 * Full-screen ad that plays the ad's video. A tap on the video triggers the ad action. Its
 * countdown and close button are the single-image screen's.
 */
public class VideoFullScreen extends SingleImageFullScreen {

    private MadsMediaView mediaView;

    @Override
    public View createView(Context context) {
        san.cl.SanLog.debug("FullScreen.Video", "#initView");
        // Without a creative or a video URL there is nothing to play, and null is returned.
        if (getAdData() == null || getAdData().getCreative() == null
                || TextUtils.isEmpty(getAdData().getVideoUrl())) {
            return null;
        }

        View rootView = View.inflate(context, getLayoutId(), null);
        FrameLayout flAdContainer = rootView.findViewById(R.id.fl_foreground);
        // These fields belong to the superclass, so its countdown and close button methods act on
        // this layout's views.
        closeView = rootView.findViewById(R.id.iv_close);
        countdownView = rootView.findViewById(R.id.tv_count);

        Creative creative = getAdData().getCreative();
        // A video that is not full screen gets a 16:9 box across the screen width.
        setWidthFitSize(context, 0);
        RelativeLayout.LayoutParams layoutParams;
        // As in WebFullScreen.isFullScreen, 1 fills the parent.
        if (creative.getName() == 1) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdSize().y);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        flAdContainer.setLayoutParams(layoutParams);

        mediaView = new MadsMediaView(context);
        mediaView.setAdData(getAdData());
        mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaView.setMediaViewListener(new san.e.EmptyAdEventListener() {
            @Override
            public void onSurfaceTextureAvailable() {
                // Playback waits until the surface exists; playing earlier would have nothing to
                // draw on.
                mediaView.play();
                mediaView.setCheckWindowFocus(true);
            }
        });
        // A tap anywhere on the video triggers the ad action.
        mediaView.setOnClickListener(v -> triggerAction(v.getContext()));
        // Index 0 keeps the video below the close and countdown views.
        flAdContainer.addView(mediaView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * Fixed 16:9 reference size; the orientation argument is ignored.
     */
    @Override
    protected Point getSize(int orientation) {
        // 1280:720 reduces to 16:9.
        return new Point(1280, 720);
    }

    @Override
    public void release() {
        if (mediaView != null) {
            // Released before the base class and nulled, so a second release does nothing.
            mediaView.release();
            mediaView = null;
        }
        super.release();
    }
}
