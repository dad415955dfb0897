/*
 * Inflates an app-detail card and fills it from a LandingPage.Item: name, developer, file size, a
 * rating shown as stars and as a one-decimal score, a category line and a rounded icon. Every
 * constructor runs initView, so the child views exist before setLandingPageData uses them.
 */
package com.brivatix.widget.landingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatix.R;
import com.brivatix.ads.SanImageLoader;

import java.text.DecimalFormat;

import san.cr.LandingPage;

public class LandingAppView extends FrameLayout {

    private static final String TAG = "Ad.AppView";

    private ImageView mAppAvatar;
    private TextView mAppName;
    private TextView mAppDeveloper;
    private TextView mFileSize;
    private TextView mAppScore;
    private RatingBar mRatingBar;
    private TextView mCategoryGroup;

    public LandingAppView(Context context) {
        super(context);
        initView(context);
    }

    public LandingAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LandingAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        View.inflate(ctx, R.layout.san_app_view, this);
        mAppAvatar = findViewById(R.id.iv_app_avatar);
        mAppName = findViewById(R.id.tv_app_name);
        mAppDeveloper = findViewById(R.id.tv_app_developer);
        mFileSize = findViewById(R.id.tv_app_size);
        mAppScore = findViewById(R.id.tv_score);
        mRatingBar = findViewById(R.id.rating_bar);
        mCategoryGroup = findViewById(R.id.ll_category);
    }

    public void setLandingPageData(final LandingPage.Item item) {
        if (item == null) {
            // A null item leaves every field as it was instead of clearing the card.
            return;
        }
        mAppName.setText(item.appName);
        mAppDeveloper.setText(item.appDeveloper);
        mFileSize.setText(item.fileSize);
        mRatingBar.setStarMark(item.rating);
        mRatingBar.setMarkable(false);
        // The "0.0" pattern always prints one decimal: 4 shows as 4.0 and 3.86 as 3.9.
        String format = new DecimalFormat("0.0").format(item.rating);
        mAppScore.setText(format);
        // The category line shows valueOf_2, the same item field the other landing views display.
        mCategoryGroup.setText(item.valueOf_2);

        // The icon URL comes from item.AdError(); the 8dp dimension is resolved to whole pixels
        // before it and the san_app_icon_bg drawable are passed to the loader.
        SanImageLoader.getInstance().loadLandingRoundCornerUrl(getContext(), item.AdError(), mAppAvatar,
                R.drawable.san_app_icon_bg, getContext().getResources().getDimensionPixelSize(R.dimen.common_dimens_8dp));
    }

}
