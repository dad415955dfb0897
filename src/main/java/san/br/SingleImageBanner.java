package san.br;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivatix.R;
import com.brivatix.ads.AdSize;
import com.brivatix.ads.SanImageLoader;

import san.bn.DensityUtils;
import san.cr.Creative;

/**
 * Banner that shows one image creative, accepted only when the creative's dimensions match the
 * requested ad size exactly.
 */
public class SingleImageBanner extends BaseBanner {

    @Override
    public void loadBanner(Context context, AdSize adSize, com.brivatix.mads.banner.MadsBannerView container,
            san.cr.MadsAd creativeData, com.brivatix.mads.banner.BannerRenderListener listener) {
        san.cl.SanLog.debug("Banner.SingleImage", "#loadBanner");
        // Binds the creative and listener first, so the click handler below has an action trigger
        // to fire.
        toString(creativeData, listener);
        // A missing creative payload is reported as a condition error rather than rendering an
        // empty banner.
        if (creativeData == null || creativeData.getCreative() == null) {
            san.cl.SanLog.debug("Banner.SingleImage", "#loadBanner : no CreativeData");
            listener.onRenderFailed(com.brivatix.ads.AdError.DIS_CONDITION_ERROR);
            return;
        }
        if (isSizeMatched(adSize, creativeData)) {
            FrameLayout bannerContainer = (FrameLayout) container;
            bannerContainer.removeAllViews();
            final ImageView targetImageView = new ImageView(context);

            Creative creative = creativeData.getCreative();
            // The same dp-converted size is applied to both the image and the container, so the
            // container wraps the image exactly.
            FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(DensityUtils.dpToPx((int) creative.getWidth()), DensityUtils.dpToPx((int) creative.getLoaderClassName()));
            targetImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            targetImageView.setLayoutParams(imageLP);
            bannerContainer.setLayoutParams(imageLP);
            SanImageLoader.getInstance().loadUri(context, creativeData.getCreative().getImageUrl(), targetImageView);
            targetImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SingleImageBanner.this.performClick(view.getContext());
                }
            });
            // Index 0 keeps the creative image beneath the logo that is added afterwards.
            bannerContainer.addView(targetImageView, 0);

            final ImageView logoIV = new ImageView(context);
            FrameLayout.LayoutParams landIconLP = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(18.0F), DensityUtils.dpToPx(12.0F));
            // The logo sits in the top-right corner over the image.
            landIconLP.gravity = Gravity.TOP | Gravity.RIGHT;
            logoIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoIV.setLayoutParams(landIconLP);
            logoIV.setImageResource(R.drawable.san_ad_logo);
            san.bt.AdChoiceLogo.bind(creativeData, logoIV);
            bannerContainer.addView(logoIV);

            // Success is reported only after both views are attached.
            listener.onRendered(targetImageView);
        } else {
            // A size mismatch fails the load instead of scaling the creative to fit.
            san.cl.SanLog.warn("Banner.SingleImage", "#loadBanner : ad size is not Suitable");
            listener.onRenderFailed(com.brivatix.ads.AdError.DIS_CONDITION_ERROR);
        }
    }

    /**
     * Compares after truncating the creative's width and height to int, so 320.7 by 50 matches a
     * 320 by 50 slot.
     */
    protected boolean isSizeMatched(AdSize adSize, san.cr.MadsAd creativeData) {
        Creative creative = creativeData.getCreative();
        return (int) creative.getWidth() == adSize.getWidth() && (int) creative.getLoaderClassName() == adSize.getHeight();
    }
}
