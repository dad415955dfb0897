package san.x;

import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivatix.R;

import san.bt.NetUtils;

/**
 * Error view with two states. When the load-status check returns true it shows a retryable item
 * error; otherwise it shows the network error, and retry opens network settings.
 */
public class TaskErrorPanel extends LazyStubPanel {

    /**
     * The panel calls AdError for a reload and setErrorMessage for the network retry. It calls
     * getErrorCode each time the no-network state is shown. The panel casts its listener to this
     * type.
     */
    public interface ErrorActions extends LazyStubPanel.InflateListener {
        void AdError();

        void setErrorMessage();

        void getErrorCode();
    }

    /**
     * Optional overrides. A null style, an empty text or a resource of 0 or less falls back to the
     * panel's defaults. For errorIconRes that means no icon at all.
     */
    public static class ErrorPanelStyle {

        protected int errorIconRes;
        protected int commonIconRes;
        protected int wirelessIconRes;

        protected String errorMessage;
        protected String networkErrorMessage;
        protected String itemErrorMessage;

        private boolean retryVisible;
        protected String retryMessage;

        protected int backgroundRes;
    }

    private ImageView iconView, tagIcon;
    private TextView messageText;
    private View retryButton;
    private ImageView retryIcon;
    private TextView retryText;

    protected ErrorPanelStyle style;
    /**
     * Set on every visible show; read by the retry click and by isNetworkErrorShown.
     */
    protected boolean showingError;
    protected boolean viewsBound;

    public TaskErrorPanel(
            View anchorView, int stubId, int layoutRes,
            ErrorActions actions, ErrorPanelStyle style) {
        super(anchorView, stubId, layoutRes, actions);
        this.style = style;
    }

    /**
     * 0 means no error icon; unlike the tag icons there is no built-in drawable for it.
     */
    private int getErrorIconRes() {
        if (style != null && style.errorIconRes > 0) {
            return style.errorIconRes;
        }
        return 0;
    }

    private boolean isRetryVisible() {
        // With no style the retry icon defaults to visible.
        return style == null || style.retryVisible;
    }

    private String getRetryText() {
        if (style == null || TextUtils.isEmpty(style.retryMessage)) {
            return san.ea.OfferwallContext.getContext().getString(R.string.common_load_error_reload);
        }
        return style.retryMessage;
    }


    /**
     * Label of the retry control in the no-network state.
     */
    private String getNetworkErrorText() {
        if (style == null || TextUtils.isEmpty(style.networkErrorMessage)) {
            return san.ea.OfferwallContext.getContext().getString(R.string.common_load_error_set_network);
        }
        return style.networkErrorMessage;
    }

    /**
     * Message for the state where the load failed while a network is present.
     */
    private String getItemErrorText() {
        if (style == null || TextUtils.isEmpty(style.itemErrorMessage)) {
            return san.ea.OfferwallContext.getContext().getString(R.string.video_list_item_error_msg);
        }
        return style.itemErrorMessage;
    }


    /**
     * Message for the no-network state.
     */
    private String getErrorText() {
        if (style == null || TextUtils.isEmpty(style.errorMessage)) {
            return san.ea.OfferwallContext.getContext().getString(R.string.request_failed_network_msg);
        }
        return style.errorMessage;
    }


    private int getCommonIconRes1() {
        if (style != null && style.commonIconRes > 0) {
            return style.commonIconRes;
        }
        return R.drawable.request_failed_common;
    }


    private int getWirelessIconRes() {
        if (style != null && style.wirelessIconRes > 0) {
            return style.wirelessIconRes;
        }
        return R.drawable.request_failed_wireless;
    }

    protected View.OnClickListener retryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showingError is true only in the network-error state, so the click goes to the
            // network action in that state and to the reload action otherwise.
            if (showingError) {
                ((ErrorActions) inflateListener).setErrorMessage();
            } else {
                ((ErrorActions) inflateListener).AdError();
            }
        }
    };

    @Override
    protected void onInflated(View contentView) {
        super.onInflated(contentView);
        // viewsBound is never set to true here, so binding always runs.
        if (viewsBound) {
            return;
        }

        // error_msg, retry_btn and retry_text are used without null checks, so the layout must
        // contain them. The three image views may be absent.
        iconView = contentView.findViewById(R.id.error_icon);
        tagIcon = contentView.findViewById(R.id.tag_icon);
        messageText = contentView.findViewById(R.id.error_msg);
        retryButton = contentView.findViewById(R.id.retry_btn);

        if (style != null && style.backgroundRes > 0) {
            // Applied only for a positive resource; otherwise the layout's own background stays.
            retryButton.setBackground(ContextCompat.getDrawable(retryButton.getContext(), style.backgroundRes));
        }
        retryIcon = contentView.findViewById(R.id.retry_icon);
        retryText = contentView.findViewById(R.id.retry_text);
        // Both the text and the button trigger the same retry handling.
        retryText.setOnClickListener(retryClick);
        retryButton.setOnClickListener(retryClick);
    }

    /**
     * True only while the panel is visible in the no-network state.
     */
    public boolean isNetworkErrorShown() {
        return inflatedView != null && inflatedView.getVisibility() == View.VISIBLE && showingError;
    }

    @Override
    public void getErrorCode() {
        super.getErrorCode();
        // The cast assumes the listener passed in is an ErrorActions; the constructor's type
        // enforces that.
        if (inflateListener != null) {
            ((ErrorActions) inflateListener).AdError();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleNow) {
        super.onVisibilityChanged(isVisibleNow);

        // Once viewsBound is true, visibility changes no longer update the panel's content.
        if (viewsBound) {
            return;
        }

        if (isVisibleNow) {
            // The state is checked again on every show, so the panel can switch between its two
            // states from one show to the next.
            Pair<Boolean, Boolean> result = NetUtils.getNetworkState(san.ea.OfferwallContext.getContext());

            // Either flag being true counts as loaded-with-network. Only both being false shows
            // the network error.
            if (result.first || result.second) { // 请求失败有网络
                showingError = false;
                final String errorMsg = getItemErrorText();
                if (TextUtils.isEmpty(errorMsg)) {
                    messageText.setVisibility(View.GONE);
                } else {
                    messageText.setText(Html.fromHtml(errorMsg));
                }
                retryText.setText(getRetryText());

                // This only shows the icon. It is never hidden here if already visible from an
                // earlier state.
                if (retryIcon != null && isRetryVisible()) {
                    retryIcon.setVisibility(View.VISIBLE);
                }

                if (iconView != null) {
                    final int errorRes = getErrorIconRes();
                    if (errorRes > 0) {
                        iconView.setImageResource(errorRes);
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }

                if (tagIcon != null) {
                    final int commonRes = getCommonIconRes1();
                    // The default drawable is non-zero, so the GONE branch is reached only if that
                    // drawable resolves to 0.
                    if (commonRes > 0) {
                        tagIcon.setImageResource(commonRes);
                    } else {
                        tagIcon.setVisibility(View.GONE);
                    }
                }
            } else { // no network
                // In this state getErrorCode is also reported, after all views are set.
                showingError = true;
                final String errorMsg = getErrorText();
                if (TextUtils.isEmpty(errorMsg)) {
                    messageText.setVisibility(View.GONE);
                } else {
                    messageText.setText(Html.fromHtml(errorMsg));
                }
                // Here the retry label asks the user to set up the network instead of reloading.
                retryText.setText(getNetworkErrorText());

                if (retryIcon != null) {
                    retryIcon.setVisibility(View.GONE);
                }

                if (iconView != null) {
                    final int errorRes = getErrorIconRes();
                    if (errorRes > 0) {
                        iconView.setImageResource(errorRes);
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }

                if (tagIcon != null) {
                    final int wirelessRes = getWirelessIconRes();
                    if (wirelessRes > 0) {
                        tagIcon.setImageResource(wirelessRes);
                    } else {
                        tagIcon.setVisibility(View.GONE);
                    }
                }
                ((ErrorActions) inflateListener).getErrorCode();
            }
        }
    }
}
