/*
 * Inflates a download button layout and labels it from a LandingPage.Item's valueOf_2; getProgress
 * hands out that same button so callers can drive it directly.
 */
package com.brivatix.widget.landingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brivatix.R;

import san.cr.LandingPage;
import san.dz.setErrorMessage;

public class LandingMainButton extends FrameLayout {

    private static final String TAG = "Ad.MainButton";

    private setErrorMessage mDownloadBtn;

    public LandingMainButton(Context context) {
        super(context);
        initView(context);
    }

    public LandingMainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LandingMainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        View.inflate(ctx, R.layout.san_landing_page_main_button, this);
        mDownloadBtn = findViewById(R.id.btn_download);
    }

    public void setLandingPageData(final LandingPage.Item item) {
        // There is no null check here, so a null item throws NullPointerException on the field
        // access.
        mDownloadBtn.setText(item.valueOf_2);
    }


    public setErrorMessage getProgress() {
        // The setErrorMessage view found in initView, not a copy.
        return mDownloadBtn;
    }
}
