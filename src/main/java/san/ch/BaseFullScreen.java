/*
 * Base for full-screen ad views. init stores the ad and listener and creates one click trigger: a
 * WebActionTrigger for web creatives, or an ActionTrigger otherwise. The triggerAction methods
 * send clicks to whichever trigger exists. Subclasses build the view in createView and call
 * setWidthFitSize or setFitSize to store a pixel size that getAdSize later reads; they also drive
 * the countdown and close button. init must run before createView and before any trigger call.
 */
package san.ch;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import san.be.WebActionTrigger;

public abstract class BaseFullScreen {
    private san.cr.MadsAd adData;
    private FullScreenListener listener;
    protected ClickListener clickListener;
    /**
     * init sets only one of actionTrigger and webActionTrigger; the other stays null, so trigger
     * methods for the other kind only log or do nothing.
     */
    private san.be.ActionTrigger actionTrigger;
    /**
     * Null until setWidthFitSize or setFitSize runs; until then getAdSize hands back (0,0).
     */
    private Point adSize;
    private WebActionTrigger webActionTrigger;
    protected com.brivatix.ads.AdFormat adFormat;

    public void setAdFormat(com.brivatix.ads.AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public void init(san.cr.MadsAd data, FullScreenListener listener) {
        this.adData = data;
        this.listener = listener;
        initActionTrigger(san.cr.CreativeTypes.isWebAd(data));
    }

    private void initActionTrigger(boolean isWebView) {
        if (isWebView) {
            webActionTrigger = new WebActionTrigger(adData);
        } else {
            // The handler is bound to the main looper, so handleMessage and the listener's onClick
            // run on the UI thread.
            actionTrigger = new san.be.ActionTrigger(adData, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // With no listener the click message is dropped.
                    if (getListener() == null) {
                        return;
                    }
                    // what == 4 signals an ad click
                    if (msg.what == 4) {
                        san.cl.SanLog.debug("Mads.BaseFullScreen", "#Handler ad click, placement_id = " + adData.getPlacementId());
                        getListener().onClick();
                    }
                }
            });
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    public FullScreenListener getListener() {
        return listener;
    }

    public san.cr.MadsAd getAdData() {
        return adData;
    }

    public abstract View createView(Context context);

    protected abstract Point getSize(int orientation);

    protected void setWidthFitSize(Context context, int adOriginalWidth) {
        // The argument goes into getSize's orientation parameter. Only the y/x ratio of the
        // returned Point is kept and stretched to the screen width. Example: a 720x1067 size on a
        // 1080-pixel-wide screen gives rate 1.482 and adSize (1080, 1600).
        Point adSize = getSize(adOriginalWidth);
        float rate = adSize.y / (float) adSize.x;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        this.adSize = new Point(screenWidth, (int) (screenWidth * rate));
    }

    protected void setFitSize(Context context, int adOriginalHeight, int adOriginalWidth) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        float widthRate = screenWidth / (float) adOriginalWidth;
        float heightRate = screenHeight / (float) adOriginalHeight;
        // The ad is scaled by the smaller of the two ratios so it fits both dimensions, and min
        // caps each side at the screen size. Example: a 1000x1000 ad on a 1080x1920 screen has
        // rates 1.08 and 1.92, which gives (1080, 1080).
        if (widthRate < heightRate) {
            adSize = new Point(screenWidth, Math.min((int) (adOriginalHeight * widthRate), screenHeight));
        } else {
            adSize = new Point(Math.min((int) (adOriginalWidth * heightRate), screenWidth), screenHeight);
        }
    }

    protected Point getAdSize() {
        if (adSize != null) {
            return adSize;
        } else {
            san.cl.SanLog.error("Mads.BaseFullScreen", "Point adSize not initialization");
            // Returns an empty Point instead of null, so callers that read x or y see 0.
            return new Point();
        }
    }

    public int getOrientationType(Context context) {
        int orientationType;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 0 means landscape; portrait and any other orientation value give 1.
            orientationType = 0;
        } else {
            orientationType = 1;
        }
        return orientationType;
    }

    public abstract void showCountdown(String time);

    public abstract void updateCountdown(String time);

    public abstract void showCloseButton();

    /**
     * Returns false by default; subclasses may override it to report that Back should be
     * intercepted.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    public abstract void release();

    public void triggerAction(Context context) {
        // Applies to non-web ads only. For a web ad actionTrigger is null and the call is only
        // logged. The application context is passed on, not the caller's context.
        if (actionTrigger != null) {
            actionTrigger.performClick(context.getApplicationContext(), null);
        } else {
            san.cl.SanLog.error("Mads.BaseFullScreen", new Exception("ActionTrigger is NUll!!!"));
        }
    }

    public void triggerAction(Context context, String url) {
        if (actionTrigger != null) {
            actionTrigger.performUrlClick(context.getApplicationContext(), null, url);
        } else {
            san.cl.SanLog.error("Mads.BaseFullScreen", new Exception("ActionTrigger is NUll!!!"));
        }
    }

    public void triggerWebAction(Context context, String url) {
        if (webActionTrigger != null) {
            // URL clicks for web ads go through the WebActionTrigger's AdError method with the
            // application context.
            webActionTrigger.AdError(context.getApplicationContext(), url);
        } else {
            san.cl.SanLog.error("Mads.BaseFullScreen", new Exception("WebActionTrigger is NUll!!!"));
        }
    }

    public void triggerActionWithValue(Context context, String url, int value) {
        // Unlike the other trigger methods, a missing trigger is skipped here without logging.
        if (actionTrigger != null) {
            actionTrigger.performClickWithValue(context.getApplicationContext(), url, value);
        }
    }

    public interface ClickListener {

        void onClick();
    }
}
