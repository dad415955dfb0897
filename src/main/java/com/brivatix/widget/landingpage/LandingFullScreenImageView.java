package com.brivatix.widget.landingpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.brivatix.ads.SanImageLoader;

import san.cr.LandingPage;

/**
 * A landing-page image as wide and as high as the screen, cropped to fill it.
 */
@SuppressLint("AppCompatCustomView")
public class LandingFullScreenImageView extends ImageView {

    public LandingFullScreenImageView(Context context) {
        super(context);
        // CENTER_CROP keeps the aspect ratio, scales until both sides fill the view and trims the
        // overflow evenly.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setLandingPageData(LandingPage.Item item) {
        // item must not be null. The image is loaded into this view.
        SanImageLoader.getInstance().loadUri(getContext(), item.AdError(), this);
    }
}
