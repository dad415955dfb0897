/*
 * Maps each landing-page item type to a factory that builds an Android view for one
 * LandingPage.Item. A caller picks a constant and calls render with a parent, which is used only
 * for its context and resources; the returned view is not attached. Every constant sizes its view
 * through the shared helpers getWidthPixels, getHeightPixels or getImageHeightPixels, which turn
 * the item's width and height into pixel values or layout constants. It then either styles a stock
 * view directly or hands the whole item to a dedicated landing view through setLandingPageData.
 */
package com.brivatix.widget.landingpage;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatix.R;
import com.brivatix.ads.SanImageLoader;

import java.util.ArrayList;
import java.util.List;

import san.be.UrlOpener;
import san.bt.AppContextHolder;
import san.bn.DensityUtils;
import san.cr.LandingPage;

/**
 * Each constant carries a string key passed to the constructor and overrides render with its own
 * view construction.
 */
public enum AdItemWeight {
    /**
     * Blank TextView used only as a spacer; it has no text or background, so the size taken from
     * the item is all it contributes.
     */
    DIVIDER("divider") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            return textView;
        }
    },
    TEXT("text") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            textView.setTextSize(item.textSize);
            textView.setTextColor(Color.parseColor("#191919"));
            textView.setLineSpacing(DensityUtils.dpToPx(25.0f), 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Value 1 selects the title style: the drawable background and centered text. Any
            // other value gives start-aligned text on the item's own background color.
            if (item.AdError$ErrorCode == 1) {
                textView.setBackground(parent.getResources().getDrawable(R.drawable.san_landingpage_title_bg));
                textView.setGravity(Gravity.CENTER);
            } else {
                textView.setGravity(Gravity.START);
                int color = Color.WHITE;
                // Color.parseColor throws for a null or unparseable string, so such values fall
                // back to white and the render still succeeds.
                try {
                    color = Color.parseColor(item.backgroundColor);
                } catch (Exception ignored) {
                }
                textView.setBackgroundColor(color);
            }
            // The item text is treated as HTML, so markup in valueOf_2 is rendered rather than
            // shown literally.
            textView.setText(Html.fromHtml(item.valueOf_2));
            return textView;
        }
    },

    IMAGE("image") {
        @Override
        public View render(ViewGroup parent, final LandingPage.Item item) {
            // Only the pair width 720 with height WRAP_CONTENT (-2) takes the full-screen image
            // view; through the helpers that view is MATCH_PARENT wide and display-height tall.
            if (item.height == ViewGroup.LayoutParams.WRAP_CONTENT && item.width == 720) {
                LandingFullScreenImageView imageView = new LandingFullScreenImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getImageHeightPixels(item.height, item.width)));
                imageView.setLandingPageData(item);
                return imageView;
            } else {
                ImageView imageView = new ImageView(parent.getContext());
                // Either marker alone stretches the image to the view bounds; otherwise it is
                // cropped to fill, e.g. width 400 with height 300 gives CENTER_CROP.
                if (item.width == 720 || item.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getImageHeightPixels(item.height, item.width)));
                // The image URI comes from item.AdError(), and loading goes through the shared
                // SanImageLoader instance into this view.
                SanImageLoader.getInstance().loadUri(parent.getContext(), item.AdError(), imageView);
                // Without a click URL the image gets no listener and does not react to taps.
                if (!TextUtils.isEmpty(item.clickUrl)) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlOpener.openUrl(item.clickUrl, null, "");
                        }
                    });
                }
                return imageView;
            }
        }
    },
    VIDEO("video") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            san.e.MadsMediaView landingVideoView = new san.e.MadsMediaView(parent.getContext());
            landingVideoView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            landingVideoView.setLandingPageData(item);
            return landingVideoView;
        }
    },
    GALLERY("gallery") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            GalleryView landingGalleryView = new GalleryView(parent.getContext());
            // One ImageView per gallery entry, each filling its pager page and cropped to fill. An
            // empty list yields a gallery with no pages, no dots and no auto-play.
            List<LandingPage.ItemImage> images = item.images;
            List<ImageView> imageViews = new ArrayList<>();
            for (LandingPage.ItemImage image : images) {
                final ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                SanImageLoader.getInstance().loadUri(parent.getContext(), image.getUrl(), imageView);
                imageViews.add(imageView);
            }
            landingGalleryView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            // Inside GalleryView, images and the item's click URLs are paired by index, each
            // reduced modulo its own list size.
            landingGalleryView.renderViews(imageViews, item.getClickUrls());
            return landingGalleryView;
        }
    },
    APP("app") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            LandingAppView landingAppView = new LandingAppView(parent.getContext());
            landingAppView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            landingAppView.setLandingPageData(item);
            return landingAppView;
        }
    },
    SCREENSHOT("screenshot") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            LandingScreenShotView landingScreenShotView = new LandingScreenShotView(parent.getContext());
            landingScreenShotView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            landingScreenShotView.setLandingPageData(item);
            return landingScreenShotView;
        }
    },
    EXPAND_TEXT("expand_text") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            LandingExpandTextView landingExpandTextView = new LandingExpandTextView(parent.getContext());
            landingExpandTextView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            landingExpandTextView.setLandingPageData(item);
            return landingExpandTextView;
        }
    },
    MAIN_BUTTON("main_button") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            LandingMainButton landingLandingMainButton = new LandingMainButton(parent.getContext());
            landingLandingMainButton.setLayoutParams(new FrameLayout.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            landingLandingMainButton.setLandingPageData(item);
            return landingLandingMainButton;
        }
    },
    RESERVE_BUTTON("reserve_button") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            LandingReserveButton landingLandingMainButton = new LandingReserveButton(parent.getContext());
            landingLandingMainButton.setLayoutParams(new FrameLayout.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            landingLandingMainButton.setLandingPageData(item);
            return landingLandingMainButton;
        }
    },
    SEE_MORE("see_more") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            LandingScreenSeeMoreView screenSeeMoreView = new LandingScreenSeeMoreView(parent.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height));
            // Alignment 0 pins the view bottom-left, 1 bottom-center, and any other value
            // bottom-right. Gravity and margins only take effect inside a FrameLayout parent,
            // hence FrameLayout.LayoutParams here.
            if (item.seeMoreAlignment == 0) {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else if (item.seeMoreAlignment == 1) {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            // Right and bottom margins come from the 16dp and 12dp dimension resources regardless
            // of alignment, so a left-aligned view still gets only the right-side and bottom
            // margins.
            params.setMargins(0, 0, (int) parent.getContext().getResources().getDimension(R.dimen.common_dimens_16dp),
                    (int) parent.getContext().getResources().getDimension(R.dimen.common_dimens_12dp));

            screenSeeMoreView.setLayoutParams(params);
            screenSeeMoreView.setLandingPageData(item);
            return screenSeeMoreView;

        }
    },
    /**
     * Built exactly like VIDEO; the two keys differ only in which constant selects this path.
     */
    SCREEN_VIDEO("screen_video") {
        @Override
        public View render(ViewGroup parent, LandingPage.Item item) {
            san.e.MadsMediaView videoView = new san.e.MadsMediaView(parent.getContext());
            videoView.setLayoutParams(new ViewGroup.LayoutParams(getWidthPixels(item.width), getHeightPixels(item.height)));
            videoView.setLandingPageData(item);
            return videoView;
        }
    };


    /**
     * String key for this constant, set once by the constructor.
     */
    private final String type;


    /**
     * Builds a fresh view for one item. The parent supplies only the context and resources, and
     * the caller is responsible for adding the result.
     */
    public abstract View render(ViewGroup parent, LandingPage.Item item);

    /**
     * Width encoding: -1 becomes WRAP_CONTENT, 720 becomes MATCH_PARENT, and WRAP_CONTENT's own
     * value -2 becomes the full display width. Any other value is halved with integer division
     * before DensityUtils.dpToPx, so 300 and 301 both pass 150.
     */
    public static int getWidthPixels(int width) {
        if (width == -1) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width == 720) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
        } else {
            return DensityUtils.dpToPx(width / 2);
        }
    }

    /**
     * Same encoding as width but without the 720 case: -1 wraps, -2 gives the display height in
     * pixels, and anything else is halved and passed to DensityUtils.dpToPx. A height of 720 is
     * therefore just dpToPx(360).
     */
    public static int getHeightPixels(int height) {
        if (height == -1) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return AppContextHolder.getAppContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            return DensityUtils.dpToPx(height / 2);
        }
    }

    /**
     * Image variant of getHeightPixels that also maps height 1518 with width 720 to the display
     * height. Height 1518 with any other width falls through to dpToPx(759).
     */
    public int getImageHeightPixels(int height, int width) {
        if (height == -1) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT || (height == 1518 && width == 720)) {
            return AppContextHolder.getAppContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            return DensityUtils.dpToPx(height / 2);
        }
    }

    AdItemWeight(String type) {
        this.type = type;
    }
}
