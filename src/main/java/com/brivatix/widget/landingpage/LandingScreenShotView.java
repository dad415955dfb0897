/*
 * Shows an item's screenshots in a horizontal RecyclerView. The first non-null item passed to
 * setLandingPageData builds a ScreenshotAdapter over item.images, attaches a click listener and
 * installs a linear layout manager; once the adapter exists, later calls do nothing.
 */
package com.brivatix.widget.landingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.R;

import san.bb.ScreenshotAdapter;
import san.cr.LandingPage;

public class LandingScreenShotView extends FrameLayout {

    private static final String TAG = "Ad.ScreenShotView";

    private RecyclerView mScreenShotView;

    private ScreenshotAdapter mAdapter;

    public LandingScreenShotView(Context context) {
        super(context);
        initView(context);
    }

    public LandingScreenShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LandingScreenShotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        View.inflate(ctx, R.layout.san_adshonor_screenshot_view, this);
        mScreenShotView = findViewById(R.id.rv_screen_scrop);
    }

    public void setLandingPageData(final LandingPage.Item item) {
        // The adapter is built only once, so a later item, even a different one, does not replace
        // the images already shown.
        if (mAdapter == null && item != null) {
            mAdapter = new ScreenshotAdapter(item.images);
            mAdapter.setListener(new ScreenshotAdapter.OnScreenshotClickListener() {
                @Override
                public void onChildViewEvent(int position) {
                    // A click at any position calls getClickUrls on the item captured by that
                    // first call.
                    item.getClickUrls();
                }
            });

            // false keeps the items in normal order rather than reversed.
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            mScreenShotView.setLayoutManager(manager);
            mScreenShotView.setAdapter(mAdapter);
        }
    }
}
