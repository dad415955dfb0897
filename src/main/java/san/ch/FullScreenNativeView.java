/*
 * Builds the full-screen native ad view from the current ad data's creative, and returns null when
 * there is no creative. createView inflates the layout, sizes and centres the foreground box, then
 * bindData fills the title, description, icon and card button. bindData also puts either a video
 * player or an image into the foreground and loads a blurred copy of the image as the background.
 * bindClicks sends every content click to triggerAction. The base class then switches between a
 * countdown and a close button. release() clears ivBackground and ivClose, which is why the
 * background-load callbacks check for null.
 */
package san.ch;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatix.R;
import com.brivatix.ads.SanImageLoader;

import san.bt.BlurUtils;
import san.cr.Creative;
import san.e.MadsMediaView;

public class FullScreenNativeView extends BaseFullScreen {

    private ImageView ivBackground;
    private ImageView ivIcon;
    private TextView tvTitle;

    private TextView tvSubTitle;
    private View llBg;

    private FrameLayout flForeground;
    private ImageView ivClose;
    private TextView tvCount;
    private san.dz.setErrorMessage tpButton;//卡片按钮

    private View divider;

    /**
     * Shown, together with the divider, only for video creatives, and hidden again when playback
     * completes.
     */
    private ImageView ivVolume;

    public int getLayoutId() {
        return R.layout.san_full_screen_native_layout;
    }

    @Override
    public View createView(Context context) {
        san.cl.SanLog.debug("FullScreen.Native", "#initView");
        // Without a creative nothing is inflated and every view field stays unset.
        if (getAdData() == null || getAdData().getCreative() == null) {
            return null;
        }
        View view = View.inflate(context, getLayoutId(), null);
        llBg = view.findViewById(R.id.ll_bg);
        flForeground = view.findViewById(R.id.fl_foreground);
        ivBackground = view.findViewById(R.id.iv_background);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubTitle = view.findViewById(R.id.tv_sub_title);
        ivClose = view.findViewById(R.id.iv_close);
        tvCount = view.findViewById(R.id.tv_count);
        tpButton = view.findViewById(R.id.tp_button);
        divider = view.findViewById(R.id.divider);
        ivVolume = view.findViewById(R.id.iv_volume);
        ivBackground.setDrawingCacheEnabled(true);
        Creative native2 = getAdData().getCreative();
        int templateId = (int) native2.getLoaderClassName();
        setWidthFitSize(context, templateId);
        // The foreground size comes from getAdSize(), which is computed after setWidthFitSize(context,
        // templateId) runs, so that call must stay first.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdSize().x, getAdSize().y);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        flForeground.setLayoutParams(params);
        // Both areas start invisible. The foreground appears once the background-image load
        // reports back, and the background appears only after a successful blur.
        flForeground.setVisibility(View.INVISIBLE);
        ivBackground.setVisibility(View.INVISIBLE);
        // Clears the layout's own children so the foreground holds only the video or image that
        // bindData adds next.
        flForeground.removeAllViews();
        bindData(context, native2);
        bindClicks(context);
        return view;
    }

    /**
     * 告知全屏原生广告，宽高信息
     */
    @Override
    protected Point getSize(int templateId) {
        // Template 173 gets a base size of 660 by 346; any other id, for example 2 or 4 from the
        // factory, gets 660 by 371.
        if (templateId == 173) {
            return new Point(660, 346);
        }
        return new Point(660, 371);
    }

    @Override
    public void showCountdown(String text) {
        // Only one of the countdown and the close button is visible at a time; showCloseButton
        // reverses this swap.
        ivClose.setVisibility(View.GONE);
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(text);
    }

    @Override
    public void updateCountdown(String text) {
        Context context = tvCount.getContext();
        String txt;
        // The text is passed as the format argument, so rewarded ads use the countdown_rewarded
        // wording and every other format uses countdown_skip.
        if (adFormat == com.brivatix.ads.AdFormat.REWARDED_AD) {
            txt = context.getString(R.string.countdown_rewarded, text);
        } else {
            txt = context.getString(R.string.countdown_skip, text);
        }
        tvCount.setText(txt);
    }

    @Override
    public void showCloseButton() {
        ivClose.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.GONE);
        // A close tap does nothing when no clickListener has been set.
        ivClose.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    /**
     * 绑定数据：有视频加载视频，没视频加载图片；同时加载背景图片
     */
    private void bindData(Context context, Creative ad) {
        boolean hasVideo = san.cr.CreativeTypes.isVideoCreative(ad);
        tvTitle.setText(ad.getTitle());
        tvSubTitle.setText(ad.getDescription());
        tpButton.setText(ad.getAdSize());
        SanImageLoader.getInstance().loadUri(context, ad.getIconUrl(), ivIcon);
        if (hasVideo) {//video
            addVideoView(flForeground, flForeground.getContext());
        } else {//image
            addBackgroundImage(flForeground, flForeground.getContext());
        }
        // ivBackground is set to null by release(), so a bind after teardown stops before loading
        // the background.
        if (ivBackground == null) {
            return;
        }
        SanImageLoader.getInstance().loadUri(context, ad.getImageUrl(), ivBackground, success -> {
            // Null is checked again inside the callbacks because the load and the post can finish
            // after release() has cleared the field.
            if (success && ivBackground != null) {
                ivBackground.post(() -> BlurUtils.blur(ivBackground, bitmap -> {
                    if (ivBackground != null) {
                        ivBackground.setImageBitmap(bitmap);
                        ivBackground.setVisibility(View.VISIBLE);
                    }
                }));
            }
            // This runs whether or not the load succeeded, so the foreground still shows when the
            // background image fails.
            flForeground.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 添加图片作为前景图片
     */
    private void addBackgroundImage(FrameLayout flForeground, Context context) {
        ImageView backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SanImageLoader.getInstance().loadUri(context.getApplicationContext(),
                getAdData().getCreative().getImageUrl(), backgroundImage);
        // Index 0 puts the image beneath anything else later added to the foreground.
        flForeground.addView(backgroundImage, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 添加广告视频到新建的前景区域
     */
    private void addVideoView(FrameLayout foregroundLayout, Context context) {
        MadsMediaView mediaView = new MadsMediaView(context);
        divider.setVisibility(View.VISIBLE);
        ivVolume.setVisibility(View.VISIBLE);
        mediaView.setAdData(getAdData());
        mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((san.e.TextureVideoView) mediaView).setCheckWindowFocus(false);
        mediaView.setMediaViewListener(new san.e.EmptyAdEventListener() {
            @Override
            public void onSurfaceTextureAvailable() {
                ((san.e.TextureVideoView) mediaView).play();
                ((san.e.TextureVideoView) mediaView).setCheckWindowFocus(true);
            }

            @Override
            public void onComplete() {
                divider.setVisibility(View.GONE);
                ivVolume.setVisibility(View.GONE);
            }
        });
        mediaView.bindVolumeView(ivVolume, true);
        foregroundLayout.addView(mediaView);
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks(Context context) {
        // One shared listener makes the icon, the texts, the foreground and the background all
        // trigger the same action. The card button instead reports its own tap with the packed x
        // and y point under the "cardbutton" tag.
        View.OnClickListener clickListener = view -> triggerAction(context);
        ivIcon.setOnClickListener(clickListener);
        tvTitle.setOnClickListener(clickListener);
        tvSubTitle.setOnClickListener(clickListener);
        flForeground.setOnClickListener(clickListener);
        ivBackground.setOnClickListener(clickListener);
        tpButton.registerClick(getAdData(), (x, y) -> {
            triggerActionWithValue(context, "cardbutton", san.be.UrlOpener.packClickPoint(x, y));
        });
        // The outer background area is clickable only when the cloud config's outer click type is
        // 0.
        if (san.cb.MadsCloudConfig.getOuterClickType() == 0) {
            llBg.setOnClickListener(clickListener);
        }
    }

    @Override
    public void release() {
        // Only the card button is destroyed, and only ivBackground and ivClose are nulled; the
        // other view fields keep their references.
        if (tpButton != null) {
            tpButton.destroy();
        }
        if (ivBackground != null) {
            ivBackground.setBackground(null);
            ivBackground = null;
        }
        if (ivClose != null) {
            ivClose.setBackground(null);
            ivClose = null;
        }
    }
}
