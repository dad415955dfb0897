/*
 * Shows a set of image views as a swipeable, auto-advancing pager with a row of dot indicators
 * along the bottom. initView builds the pager and the 20dp indicator row once. renderViews then
 * appends images and their click URLs to shared lists, installs the adapter on first use, rebuilds
 * one dot per image and restarts auto-play. The adapter and the page listener read the same lists
 * and map pager positions back to images by modulo, and the listener moves the highlighted dot as
 * pages change.
 */
package com.brivatix.widget.landingpage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivatix.R;

import java.util.ArrayList;
import java.util.List;

import san.be.UrlOpener;

public class GalleryView extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static int PAGER_TIME = 5000;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * Shared with the adapter by reference, so items appended in renderViews show up once the
     * adapter is notified.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private List<String> mClickUrlList = new ArrayList<>();
    private List<View> mIndicatorDots = new ArrayList<>();
    /**
     * Index of the dot last made opaque, so onPageSelected can dim it on the next page change.
     */
    private int mPrePosition;
    private Runnable mAutoPlayAction;
    /**
     * When true, the auto-play runnable advances once more and then stops rescheduling itself.
     */
    private boolean mIsStop = false;


    public GalleryView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mViewPager = new ViewPager(getContext());
        addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(getContext());
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_dimens_20dp));
        layoutParams.gravity = Gravity.BOTTOM;
        addView(mIndicatorContainer, layoutParams);


    }


    private void autoPlayView() {
        // Cancelling the pending runnable first keeps only one auto-play chain alive when
        // renderViews is called again.
        removeCallbacks(mAutoPlayAction);
        mAutoPlayAction = new Runnable() {
            @Override
            public void run() {
                // With one or two images the adapter count is finite, so the last page wraps back
                // to 0. With more, the count is Integer.MAX_VALUE and the pager simply keeps
                // moving forward.
                if (mImageViewList.size() <= 2
                        && mViewPager.getCurrentItem() == mImageViewList.size() - 1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }

                if (mIsStop) {
                    return;
                }

                autoPlayView();
            }
        };

        // With one image or none, no runnable is posted, so the gallery never auto-advances.
        if (mImageViewList.size() > 1) {
            postDelayed(mAutoPlayAction, PAGER_TIME);
        }
    }


    public void renderViews(List<ImageView> listImages, List<String> listClickUrl) {
        // Appends rather than replaces, so repeated calls grow the gallery; the dots below are
        // rebuilt for the combined list.
        mImageViewList.addAll(listImages);
        mClickUrlList.addAll(listClickUrl);
        // The adapter and page listener are installed once; later calls only notify the existing
        // adapter that the lists have grown.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new ViewPagerAdapter(mImageViewList, mClickUrlList, mViewPager));
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        } else {
            mViewPager.getAdapter().notifyDataSetChanged();
        }

        mIndicatorContainer.removeAllViews();
        mIndicatorDots.clear();
        for (int i = 0; i < mImageViewList.size(); i++) {
            final View indicator = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = getResources().getDimensionPixelSize(R.dimen.common_dimens_7dp);
            params.height = getResources().getDimensionPixelSize(R.dimen.common_dimens_7dp);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.common_dimens_3dp), 0,
                    getResources().getDimensionPixelSize(R.dimen.common_dimens_3dp), 0);
            indicator.setLayoutParams(params);
            indicator.setBackground(getResources().getDrawable(R.drawable.san_gallery_point));

            // The first dot starts opaque and the rest at 0.3 alpha, matching mPrePosition's
            // initial value of 0.
            if (i == 0) {
                indicator.setAlpha(1.0f);
            } else {
                indicator.setAlpha(0.3f);
            }
            mIndicatorDots.add(indicator);
            mIndicatorContainer.addView(indicator);
        }

        // Clears any earlier stop request before restarting the timer.
        mIsStop = false;
        autoPlayView();
    }

    /**
     * Wraps the shared lists. Pages are the ImageViews themselves, which is why isViewFromObject
     * compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView> images;
        private List<String> listUrls;
        private ViewPager viewPager;

        public ViewPagerAdapter(List<ImageView> images, List<String> listUrls, ViewPager viewPager) {
            this.images = images;
            this.listUrls = listUrls;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            // Up to two images give a finite count (none gives no pages). Otherwise
            // Integer.MAX_VALUE is returned so paging appears endless, and positions are reduced
            // modulo the list size.
            if (images != null && images.size() <= 2) {
                return images.size();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Positions beyond the list size wrap around, e.g. with 3 images page 7 shows image 1.
            ImageView imageView = images.get(position % images.size());


            // Click URLs wrap by their own list size, so the URL index stays within that list even
            // when its length differs from the image list.
            final String clickUrl = listUrls.get(position % listUrls.size());

            // Pages with an empty URL get no new listener.
            if (!TextUtils.isEmpty(clickUrl)) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlOpener.openUrl(clickUrl, null, "");
                    }
                });
            }
            // With two or fewer images, destroyItem never detaches pages, so a view may still be
            // attached when the pager asks for it again. Removing it first keeps ViewGroup.addView
            // from rejecting a child that already has a parent.
            if (images.size() <= 2 && imageView.getParent() != null) {
                viewPager.removeView(imageView);
            }
            viewPager.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the modulo-mapped views of a larger gallery are detached; small galleries keep
            // theirs attached for instantiateItem to reuse.
            if (images.size() > 2) {
                viewPager.removeView(images.get(position % images.size()));
            }
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reduces the possibly huge pager position to an image index, e.g. position 10 with 4
            // images gives dot 2.
            position = position % mImageViewList.size();
            mIndicatorDots.get(position).setAlpha(1.0f);
            // Dims the previous dot after lighting the new one, then records the new index for the
            // next change.
            mIndicatorDots.get(mPrePosition).setAlpha(0.3f);
            mPrePosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
