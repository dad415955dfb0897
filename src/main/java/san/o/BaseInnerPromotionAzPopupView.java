/*
 * Shows a promoted app in a PopupWindow near the bottom of the activity that getActivity()
 * returns. Subclasses supply the layout and its image, text, title and close views. showPromotion
 * stores the promotion and activity and checks canShow. It then builds in order: offsets, then
 * content, then binding, which also fills in the text and icon, shows the window and records
 * stats. Taps come back through AdClickListener and CloseClickListener into reportError and
 * dismissPromotion, which clears the context, container and showing flag so the next showPromotion
 * starts fresh.
 */
package san.o;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class BaseInnerPromotionAzPopupView extends PopupWindow {
    /**
     * Read by CloseClickListener for the close stat; replaced on every showPromotion call, even
     * when canShow then refuses.
     */
    san.cd.PromotedApp promotion;
    /**
     * Set only after showing and recording stats succeed, cleared on failure and by
     * dismissPromotion, and checked by canShow.
     */
    private boolean isShowingPromotion;
    /**
     * Activity taken at showPromotion; null makes canShow refuse, and dismissPromotion resets it
     * to null.
     */
    private Context context;
    private FrameLayout container;
    /**
     * Pixel position handed to showAtLocation; computeOffsets fills both before createContent uses
     * offsetX for the width.
     */
    private int offsetX;
    private int offsetY;
    /**
     * One listener instance per popup, shared by the image, text and title views.
     */
    private final View.OnClickListener adClickListener = new AdClickListener(this);
    private final View.OnClickListener closeClickListener = new CloseClickListener(this);

    public BaseInnerPromotionAzPopupView() {
        san.cl.SanLog.debug("BaseInnerPromotionAzPopupView", "#InitPromotionPopup");
    }

    private void computeOffsets() {
        // Side margin; createContent subtracts it from both edges of the screen width.
        offsetX = san.cx.PromotionSizes.dpToPx(8);
        // Top edge 50dp above the screen bottom, e.g. if getScreenHeight gives 1920 and dpToPx(50)
        // gives 150, offsetY is 1770.
        offsetY = san.cx.PromotionSizes.getScreenHeight(context) - san.cx.PromotionSizes.dpToPx(50);
    }

    // Refuses to show without an activity or while the promotion popup is already on screen.
    private boolean canShow() {
        boolean z = true;
        if (context == null) {
            san.cl.SanLog.info("BaseInnerPromotionAzPopupView", "#show return, getTopActivity() = null");
            return false;
        }
        // Showing alone does not block: the flag must also be set, so a window showing without a
        // completed bind does not stop a new build.
        if (isShowing()) {
            switch (isShowingPromotion ? 1 : 0) {
                case 0:
                    break;
                default:
                    z = false;
                    break;
            }
        }
        if (!z) {
            san.cl.SanLog.info("BaseInnerPromotionAzPopupView", "#show return,mPromotionPopup is showing");
        }
        return z;
    }

    private void buildPopup() {
        // Order matters: createContent needs offsetX for its width, and bindViews reads the views
        // the subclass getters return after createAdView has run.
        computeOffsets();
        createContent();
        bindViews();
    }

    private void setImageIcon(ImageView imageView) {
        Drawable drawable = PromotedApps.loadIcon(context, promotion);
        // With no icon or no image view, the image is left as the subclass set it.
        if (!(drawable == null) && imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    private static void logMessage(String str) {
        ((PromotionManager) null).recordShown(str);
    }

    private void createContent() {
        // E.g. a 1080px wide screen with a 24px margin gives 1080 - 48 = 1032px.
        int width = san.cx.PromotionSizes.getScreenWidth(context) - (offsetX * 2);
        int height = san.cx.PromotionSizes.dpToPx(96);
        setWidth(width);
        setHeight(height);
        container = new FrameLayout(context);
        // -2 is WRAP_CONTENT in both directions, so the ad view keeps its own size inside the
        // fixed-size window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        View createAdView = createAdView(context);
        container.removeAllViews();
        container.addView(createAdView, layoutParams);
        setContentView(container);
    }

    private void bindViews() {
        ImageView imageView = getImageView();
        TextView textView = getTextView();
        TextView titleView = getTitleView();
        ImageView closeView = getCloseView();
        // Each view is optional; a null from a getter just means that view gets no listener.
        if (imageView != null) {
            imageView.setOnClickListener(adClickListener);
        }
        if (textView != null) {
            textView.setOnClickListener(adClickListener);
        }
        if (titleView != null) {
            titleView.setOnClickListener(adClickListener);
        }
        if (closeView != null) {
            closeView.setOnClickListener(closeClickListener);
        }
        // Read only to feed an argument of the decode call below.
        long uptimeMillis = SystemClock.uptimeMillis();
        // The format string gets one argument, the value from promotion.getAppName().
        String format = decode(-1967280460 - (byte) KeyEvent.getModifierMetaStateMask(), -1148198131 - (android.os.Process.myPid() >> 22), (short)(-10 + TextUtils.indexOf("", "", 0)), -61 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (byte)(-57 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();
        // An exception from formatting, icon loading, showing or stats lands in the catch; the
        // flag then stays false, so canShow will not block a retry.
        try {
            if (textView != null) {
                textView.setText(String.format(format, promotion.getAppName()));
            }
            setImageIcon(imageView);
            // Anchored to the activity's decor view with NO_GRAVITY, so offsetX and offsetY count
            // from the top-left.
            showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, offsetX, offsetY);
            logMessage(promotion.getErrorMessage());
            san.cu.PromotionStats.statsShow("inner_dialog", promotion.getErrorMessage(), true, null);
            // Set last, so it is true only if every step above completed.
            isShowingPromotion = true;
        } catch (Exception exception) {
            isShowingPromotion = false;
            san.cl.SanLog.debug("BaseInnerPromotionAzPopupView", "#show exception = " + exception.getMessage());
            san.cu.PromotionStats.statsShow("inner_dialog", promotion.getErrorMessage(), false, exception.getMessage());
        }
    }

    /**
     * Called by AdClickListener with the tapped view's string; the install request comes before
     * the click stat, and a failure in either is swallowed so the dismiss that follows still runs.
     */
    void reportError(String str) {
        try {
            PromotedApps.install("InnerPromotion", promotion);
            san.cu.PromotionStats.statsClick("inner_dialog", promotion.getErrorMessage(), str);
        } catch (Exception e) {
            // ignored
        }
    }

    public void showPromotion(san.cd.PromotedApp promotion2) {
        promotion = promotion2;
        // Taken fresh on each call, since dismissPromotion sets it to null.
        context = getActivity();
        if (canShow()) {
            san.cl.SanLog.debug("BaseInnerPromotionAzPopupView", decode(-1967280391 + (ViewConfiguration.getScrollBarSize() >> 8), -1148198085 - (ViewConfiguration.getScrollBarSize() >> 8), (short)(19 - TextUtils.lastIndexOf("", '0')), -62 - (ViewConfiguration.getWindowTouchSlop() >> 8), (byte)(49 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern());
            // Builds a new container each time instead of reusing the old one.
            buildPopup();
        }
    }

    public void dismissPromotion() {
        // With the context cleared, canShow refuses until the next showPromotion sets it again.
        context = null;
        if (isShowing()) {
            dismiss();
        }
        // Hidden and emptied before it is dropped, so the ad view is detached from it.
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            container = null;
        }
        isShowingPromotion = false;
    }

    /**
     * Called once per build with the stored activity; the popup wraps the result in its own
     * container.
     */
    public abstract View createAdView(Context context2);

    /**
     * Read on each showPromotion and again in bindViews, where its decor view anchors the window.
     */
    protected abstract Activity getActivity();

    /**
     * True for an activity that is finishing: a popup made with it is stale and is made again.
     */
    protected static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    protected abstract ImageView getCloseView();

    protected abstract ImageView getImageView();

    /**
     * Given the id of the tapped view; the result reaches statsClick as the click detail.
     */
    protected abstract String getResourceString(int i);

    protected abstract TextView getTextView();

    protected abstract TextView getTitleView();

    /**
     * Added to offset in decode to get the base table index.
     */
    private static int indexOffset = 1148198131;
    private static int charOffset = 1967280496;
    private static short[] encodedShorts;
    /**
     * Added to length to get the char count; a sum of -1 means the count is read from the table
     * instead.
     */
    private static int lengthOffset = 61;
    private static byte[] encodedBytes = new byte[]{-15, -54, -45, -112, -122, -46, -51, 47, -45, -41, -41, -117, -125, 61, -90, -121, -54, 60, 63, -53, -107, 70, 10, 65, -45, -43, 68, -43, 64, 73, -54, -51, -106, -124, -53, -46, -43, -108, 111, -28, 59, -118, 111, -111, 69, -50, -26, 37, 34, -80, 78, -124, 15, -71, 14, -61, -74, 32, 28, 26, -63, 29, 38, -56, 28, 32, 0, -42, -70, 35, -80, 32, 31, -69, -72, -1, -37, 40, -78, 29, 32};

    // Decodes a string from the encoded table, reading backwards; each char is the previous one plus the xor-ed table value.
    private static String decode(int firstChar, int offset, short key, int length, byte seed) {
        String result;
        // The working values live in static fields of DeltaDecodeState, so the lock keeps
        // concurrent calls from mixing them.
        synchronized (san.c.DeltaDecodeState.AdFormat) {
            StringBuilder builder = new StringBuilder();
            // E.g. a length of -55 gives 6 chars, while -62 gives -1 and switches to the stored
            // count.
            int count = length + lengthOffset;
            boolean lengthInTable = count == -1;
            if (lengthInTable) {
                if (encodedBytes != null) {
                    // The stored count sits at the base index itself, so the values to read start
                    // one above it.
                    count = (byte)(encodedBytes[offset + indexOffset] + lengthOffset);
                } else {
                    count = (short)(encodedShorts[offset + indexOffset] + lengthOffset);
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // Index of the last of the count - 1 values; reading walks down to the base index,
                // or to one above it when the base holds the count.
                san.c.DeltaDecodeState.toString = offset + count - 2 + indexOffset + (lengthInTable ? 1 : 0);
                san.c.DeltaDecodeState.getErrorCode = seed;
                // The first char comes from the argument rather than the table, which is why only
                // count - 1 values are read.
                san.c.DeltaDecodeState.setErrorMessage = (char)(firstChar + charOffset);
                builder.append(san.c.DeltaDecodeState.setErrorMessage);
                san.c.DeltaDecodeState.AdError = san.c.DeltaDecodeState.setErrorMessage;
                san.c.DeltaDecodeState.getErrorMessage = 1;
                while (san.c.DeltaDecodeState.getErrorMessage < count) {
                    if (encodedBytes != null) {
                        byte value = encodedBytes[san.c.DeltaDecodeState.toString--];
                        // Each step adds (value + key), cut to a byte and xor-ed with seed, to the
                        // previous char; the sum wraps as a char.
                        san.c.DeltaDecodeState.setErrorMessage = (char)(san.c.DeltaDecodeState.AdError + ((byte)(value + key) ^ san.c.DeltaDecodeState.getErrorCode));
                    } else {
                        short value = encodedShorts[san.c.DeltaDecodeState.toString--];
                        san.c.DeltaDecodeState.setErrorMessage = (char)(san.c.DeltaDecodeState.AdError + ((short)(value + key) ^ san.c.DeltaDecodeState.getErrorCode));
                    }
                    builder.append(san.c.DeltaDecodeState.setErrorMessage);
                    san.c.DeltaDecodeState.AdError = san.c.DeltaDecodeState.setErrorMessage;
                    san.c.DeltaDecodeState.getErrorMessage++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

}
