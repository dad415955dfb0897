package san.br;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.brivatix.ads.AdSize;

import java.lang.ref.WeakReference;

import san.be.WebActionTrigger;
import san.cr.CreativeTypes;

/**
 * Base banner holding the creative and the trigger that handles clicks and stats for it.
 */
public abstract class BaseBanner {

    private san.cr.MadsAd creativeData;

    private san.be.ActionTrigger actionTrigger;

    private WebActionTrigger webActionTrigger;

    /**
     * Weak so that the banner's owner can be collected while this object still lives.
     */
    private WeakReference<com.brivatix.mads.banner.BannerRenderListener> bannerRef;

    private void initActionTrigger() {
        // Exactly one trigger is created per bind; the other is cleared and its calls only log an
        // exception.
        if (CreativeTypes.isWebAd(creativeData)) {
            webActionTrigger = new WebActionTrigger(creativeData);
            actionTrigger = null;
        } else {
            webActionTrigger = null;
            // The handler runs on the main looper so the click callback reaches the banner on the
            // UI thread.
            actionTrigger = new san.be.ActionTrigger(creativeData, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The banner may already have been collected; the message is then dropped.
                    if (getRenderListener() == null) {
                        return;
                    }
                    // 4 is the ad click message
                    if (msg.what == 4) {
                        san.cl.SanLog.debug("AbsBaseBanner", "#Handler ad click, placement_id = " + creativeData.getPlacementId());
                        getRenderListener().onClicked();
                    }
                }
            });
        }
    }

    protected void toString(san.cr.MadsAd creativeData, com.brivatix.mads.banner.BannerRenderListener banner) {
        this.creativeData = creativeData;
        // Rebinding replaces the earlier creative and builds a fresh trigger.
        this.bannerRef = new WeakReference<>(banner);
        initActionTrigger();
    }

    public @Nullable
    com.brivatix.mads.banner.BannerRenderListener getRenderListener() {
        return bannerRef == null ? null : bannerRef.get();
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void setErrorMessage() {
    }

    public void performClick(Context context) {
        if (actionTrigger != null) {
            actionTrigger.performClick(context, null);
        } else {
            san.cl.SanLog.error("AbsBaseBanner", new Exception("ActionTrigger is Null!!!"));
        }
    }

    /**
     * Does nothing, silently, for creatives that got the web trigger.
     */
    public void performClickWithValue(Context context, String statsType, int visibilityPercent) {
        if (actionTrigger != null) {
            actionTrigger.performClickWithValue(context, statsType, visibilityPercent);
        }
    }

    public void performWebClick(Context context, String url) {
        if (webActionTrigger != null) {
            webActionTrigger.AdError(context, url);
        } else {
            san.cl.SanLog.error("AbsBaseBanner", new Exception("WebActionTrigger is Null!!!"));
        }
    }

    public abstract void loadBanner(Context context, AdSize adSize, com.brivatix.mads.banner.MadsBannerView container, san.cr.MadsAd creativeData, com.brivatix.mads.banner.BannerRenderListener banner);
}
