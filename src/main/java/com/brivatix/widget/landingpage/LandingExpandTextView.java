/*
 * Wraps an ExpandableTextView inflated from a layout and sets its text from a LandingPage.Item;
 * every constructor runs initView so the child view exists first.
 */
package com.brivatix.widget.landingpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brivatix.R;

import san.cr.LandingPage;

public class LandingExpandTextView extends FrameLayout {

    private static final String TAG = "Ad.ExpandTextView";

    private ExpandableTextView mExpandableView;

    public LandingExpandTextView(Context context) {
        super(context);
        initView(context);
    }

    public LandingExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LandingExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        View.inflate(ctx, R.layout.san_expand_view, this);
        mExpandableView = findViewById(R.id.expand_text_view);
    }

    public void setLandingPageData(final LandingPage.Item item) {
        if (item == null) {
            // A null item leaves the current text in place rather than clearing it.
            return;
        }
        // Null and empty valueOf_2 both become an empty string, so setText never receives null.
        mExpandableView.setText(TextUtils.isEmpty(item.valueOf_2) ? "" : item.valueOf_2);
    }
}
