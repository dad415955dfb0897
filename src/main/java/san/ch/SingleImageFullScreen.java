/*
 * Shows a single-image full-screen ad. createView inflates the layout, sizes the ad container,
 * loads the image into it and sends container taps to triggerAction. The container is scaled from
 * a fixed 720x1067 reference to the screen width, or fills the parent for full-screen creatives.
 * The countdown and close methods then switch between the countdown text and the close button,
 * whose tap goes to clickListener. createView must run first, because those methods use the views
 * it finds.
 */
package san.ch;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatix.R;
import com.brivatix.ads.SanImageLoader;

import san.cr.Creative;

public class SingleImageFullScreen extends BaseFullScreen {

    protected ImageView closeView;
    protected TextView countdownView;

    public int getLayoutId() {
        return R.layout.san_full_screen_layout;
    }

    @Override
    public View createView(Context context) {
        san.cl.SanLog.debug("FullScreen.SingleImage", "#initView");
        // A missing ad or creative yields a null view instead of an empty layout.
        if (getAdData() == null || getAdData().getCreative() == null) {
            return null;
        }

        View rootView = View.inflate(context, getLayoutId(), null);
        FrameLayout flAdContainer = rootView.findViewById(R.id.fl_foreground);
        closeView = rootView.findViewById(R.id.iv_close);
        countdownView = rootView.findViewById(R.id.tv_count);
        countdownView.setOnClickListener(v -> san.cl.SanLog.debug("FullScreen.SingleImage", "click countView"));

        Creative scrollVector = getAdData().getCreative();
        // The creative's getLoaderClassName value is passed as the width, but getSize here ignores
        // its argument, so the size always comes from 720x1067.
        setWidthFitSize(context, (int) scrollVector.getLoaderClassName());
        RelativeLayout.LayoutParams layoutParams;
        // A creative whose getName() is 1 fills the parent. Otherwise the height is the scaled
        // adSize.y, for example 1600 on a 1080-pixel-wide screen.
        if (isFullScreen(scrollVector)) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            san.cl.SanLog.debug("FullScreen.SingleImage", "layoutParams : x = " + getAdSize().x + "  y = " + getAdSize().y);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdSize().y);
        }

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        flAdContainer.setLayoutParams(layoutParams);
        // Taps take the non-web ActionTrigger path, which has the application context.
        flAdContainer.setOnClickListener(v -> triggerAction(v.getContext()));

        addImage(flAdContainer, flAdContainer.getContext());
        return rootView;
    }

    private boolean isFullScreen(Creative scroll) {
        return scroll.getName() == 1;
    }

    private void addImage(FrameLayout flAdContainer, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SanImageLoader.getInstance().loadUri(context, getAdData().getCreative().getImageUrl(), imageView);
        // Index 0 puts the image beneath any views already in the container, such as those from
        // the inflated layout.
        flAdContainer.addView(imageView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected Point getSize(int orientation) {
        return new Point(720, 1067);
    }

    @Override
    public void showCountdown(String time) {
        closeView.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(time);
    }

    @Override
    public void updateCountdown(String time) {
        Context context = countdownView.getContext();
        String text;
        // Rewarded ads use the rewarded countdown string; any other format, or an unset one, gets
        // the skip string.
        if (adFormat == com.brivatix.ads.AdFormat.REWARDED_AD) {
            text = context.getString(R.string.countdown_rewarded, time);
        } else {
            text = context.getString(R.string.countdown_skip, time);
        }
        countdownView.setText(text);
    }

    @Override
    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        // clickListener is read when the tap happens, so setClickListener can still be called
        // after the button is shown.
        closeView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    @Override
    public void release() {
        // The null check lets release run before createView or more than once.
        if (closeView != null) {
            closeView.setBackground(null);
            closeView = null;
        }
    }
}
