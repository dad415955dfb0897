package san.o;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivatix.ads.CommonActivityLifecycle;
import com.brivatix.api.ProAzBuilder;

/**
 * A promotion popup whose views come from a ProAzBuilder. One shared instance holds the rendered
 * view and its parts.
 */
public class HostPromotionPopupView extends BaseInnerPromotionAzPopupView {
    private static HostPromotionPopupView instance;
    private Context context;
    private ProAzBuilder builder;
    private ProAzBuilder.AzViewHolder viewHolder;

    private HostPromotionPopupView(Context context, ProAzBuilder builder) {
        this.context = context;
        this.builder = builder;
        // The root view is created once per instance, here, with its caller's context, so every
        // accessor below hands out parts of that same view.
        this.viewHolder = builder.renderViewHolder(builder.createRootView(context));

    }


    /**
     * Lazily creates one shared instance. Its context and builder are kept, and arguments passed on
     * later calls are ignored, until the activity that it was made with finishes.
     */
    public static san.o.HostPromotionPopupView getInstance(Context context, ProAzBuilder builder) {

        // Double-checked creation. The outer test skips the lock once an instance exists. The
        // inner test stops two threads that both saw none from each building one.
        if (instance == null || isFinishing(instance.context)) {
            synchronized (HostPromotionPopupView.class) {
                if (instance == null || isFinishing(instance.context)) {
                    // Replacing the instance drops the old view. A caller that still holds the old
                    // reference keeps using it.
                    instance = new san.o.HostPromotionPopupView(context, builder);
                }
            }
        }
        return instance;
    }

    @Override
    protected Activity getActivity() {
        // Prefer the stored context while it is a live activity, otherwise use the top running one.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }

        // Reached when the stored context is not an Activity or is finishing.
        return CommonActivityLifecycle.getInstance().getRunningTopActivity();
    }

    @Nullable
    @Override
    public View createAdView(Context context) {

        View adView = null;

        // Returns null when no view holder exists. The field accessors below follow the same rule.
        if (viewHolder != null) {
            adView = viewHolder.layoutView;
        }

        return adView;
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        TextView textView = null;

        if (viewHolder != null) {
            textView = viewHolder.ctaText;
        }
        return textView;
    }

    @Nullable
    @Override
    protected ImageView getCloseView() {
        ImageView imageView = null;

        if (viewHolder != null) {
            imageView = viewHolder.closeImage;
        }
        return imageView;
    }

    @Nullable
    @Override
    protected TextView getTextView() {

        TextView textView;
        if (viewHolder != null) {
            textView = viewHolder.descText;
        } else {
            textView = null;
        }
        return textView;
    }

    @Nullable
    @Override
    protected ImageView getImageView() {
        ImageView imageView = null;

        if (viewHolder != null) {
            imageView = viewHolder.iconImage;
        }

        return imageView;
    }

    @Override
    protected String getResourceString(int max) {
        String format;
        int v = 0;

        if (builder != null) {
            // Without a builder v stays 0, so an id of 0 is tagged "button".
            v = builder.getCtaTextId();
        }

        // An id equal to the builder's CTA text id is tagged "button", for example 7 against 7.
        // Any other id is tagged "non_button".
        if (max == v) {
            format = "button";
        } else {
            format = "non_button";
        }
        return format;
    }
}
