package com.brivatix.widget.landingpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.brivatix.R;

import san.be.UrlOpener;
import san.cr.LandingPage;

/**
 * The "see more" link laid over a landing-page screen: the item's word; a click opens the item's
 * URL.
 */
@SuppressLint("AppCompatCustomView")
public class LandingScreenSeeMoreView extends TextView {

    public LandingScreenSeeMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // parseColor takes the "#RRGGBB" form. This value is a near-black gray.
        setTextColor(Color.parseColor("#191919"));
        setBackgroundResource(R.drawable.san_landingpage_title_bg);
    }

    public void setLandingPageData(final LandingPage.Item item) {
        setText(item.valueOf_2);
        // Without a click URL no listener is set by this call.
        if (!TextUtils.isEmpty(item.clickUrl)) {
            // item is final so the lambda can read its clickUrl when the click happens.
            setOnClickListener(v -> UrlOpener.openUrl(item.clickUrl, null, ""));
        }
    }
}
