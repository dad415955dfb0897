/*
 * Base class for full-screen translucent reward dialogs built on a dialog fragment. In
 * onCreateView, the layout id from AdError() is inflated, then onViewCreated and onInitView let
 * the subclass bind and fill its views. When close-on-click is on, the whole root view then
 * becomes a close target. Callers fill a Params (often through from()), attach it with setParams
 * and call showDialog, which shows the dialog at most once per tag on a live FragmentActivity.
 * dismissDialog posts the reward-dialog key on the listener bus while showReward is true, and
 * onErrorCallback stores error codes and forwards them to the Params callback.
 */
package san.as;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import san.bn.CpiSettings;

public abstract class AbstractRewardDialog extends OfferwallDialog implements View.OnClickListener {

    /**
     * Item-click callback carried in Params.listener; it receives the clicked view and an int
     * value.
     */
    public interface ClickListener {
        void onItemClick(View view, int value);
    }

    /**
     * Set only by showDialog, after the activity checks pass, so it stays null until the dialog
     * has been shown once.
     */
    protected Context context;
    /**
     * When true, dismissDialog notifies the listener bus. onCreateView resets it to true each time
     * the view is built, so a subclass that wants no notification must clear it after that.
     */
    protected boolean showReward = true;

    /**
     * May stay null if setParams is never called; onErrorCallback returns early in that case.
     */
    protected Params params;

    /**
     * Mutable holder of ad and task settings. It is filled through the chainable setters or
     * from(), or by writing its public fields directly.
     */
    public static class Params {

        public int adPosition;
        public int adType;
        public String adId;
        public String slotId;
        public String networkId;
        public long returnInterval;
        public int startInterval;
        public ClickListener listener;
        public String adSource;
        public String extra;
        public int adSize;
        public int adCount;
        public int rewardCount;
        public String loaderClass;
        public String placementId;
        public String adLoader;
        public san.ai.TaskListResponse.TaskItem adInfo;
        public san.ai.TaskAdInfo adItem;
        public String adFormat;
        public String adErrorCode;

        /**
         * Receives (status, errorCode) from onErrorCallback.
         */
        public com.brivatix.offerwall.interfaces.Callback2<Integer, Integer> callback;

        public Params() {
        }

        public Params setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Params setAdPosition(int adPosition) {
            this.adPosition = adPosition;
            return this;
        }

        public Params setAdSize(int adSize) {
            this.adSize = adSize;
            return this;
        }

        public Params setStartInterval(int startInterval) {
            this.startInterval = startInterval;
            return this;
        }

        public Params setNetworkId(String networkId) {
            this.networkId = networkId;
            return this;
        }

        /**
         * A null task item leaves every field unchanged and still returns this. Besides reading
         * the item, this writes four fields into its nested TaskAdInfo.
         */
        public Params from(san.ai.TaskListResponse.TaskItem adInfoR) {
            if (Objects.nonNull(adInfoR)) {
                if (adInfoR.getTaskAdInfo() != null) {
                    san.ai.TaskAdInfo adItem = adInfoR.getTaskAdInfo();
                    this.adItem = adItem;
                    if (Objects.nonNull(adItem)) {
                        // These assignments change the TaskAdInfo object held by adInfoR itself,
                        // so any other holder of that item sees the new values.
                        adItem.getMinIntervalToReturn = String.valueOf(adInfoR.AdFormat());
                        adItem.setAdSize = String.valueOf(adInfoR.getMinIntervalToStart());
                        adItem.AdInfo = adInfoR.setErrorMessage_3;
                        adItem.getAdSize = adInfoR.getExt();
                    }
                }
                // Set even when getTaskAdInfo() is null; adItem then keeps its earlier value,
                // which decides whether onErrorCallback acts.
                this.adInfo = adInfoR;
                this.placementId = adInfoR.getAdSize();
                this.slotId = adInfoR.setLoaderClassName();
                this.adFormat = adInfoR.setAdFormat();
                this.extra = adInfoR.getTitle();
                this.loaderClass = adInfoR.getThumbUrl();
                this.adId = String.valueOf(adInfoR.getMinIntervalToStart());
                this.returnInterval = adInfoR.getTaskTimeLength();
                this.rewardCount = adInfoR.AdFormat();
                this.adSource = String.valueOf(adInfoR.getName());
                this.adLoader = adInfoR.getErrorCode_3;
                this.adCount = adInfoR.getCardType();
                // The product is cast to int, dropping any fraction, e.g. 4.5 becomes 4.
                this.adSize = (int)(adInfoR.getExtraRewardRate() * adInfoR.getName());
            }
            return this;
        }
    }

    /**
     * Passed to setCancelable in onCreate, so by default back presses and outside taps do not
     * close the dialog.
     */
    protected boolean isCancelableDialog() {
        return false;
    }

    /**
     * When true, bindCloseClick makes a tap anywhere on the root view dismiss the dialog.
     */
    protected boolean isCloseOnClick() {
        return true;
    }

    /**
     * Layout resource id that onCreateView inflates.
     */
    @Override
    protected abstract int AdError();

    /**
     * Hook run just before dismissal on a root-view tap; empty by default.
     */
    @Override
    protected void values() {
    }

    protected abstract void onViewCreated(View rootView);

    protected abstract void onInitView();

    public abstract void setErrorMessage(Context context);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a title-less translucent theme so the layout draws over the activity.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        setCancelable(isCancelableDialog());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View parent = inflater.inflate(AdError(), container, false);
        onViewCreated(parent);
        // Resets showReward to true before onInitView, so a subclass can change it during init.
        setErrorMessage(true);
        onInitView();
        // Runs after onInitView, so with close-on-click on, this listener replaces any click
        // listener the subclass set on the root view.
        bindCloseClick(parent);
        return parent;
    }

    private void bindCloseClick(View parent) {
        if (!isCloseOnClick()) {
            return;
        }
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                values();
                dismissDialog();
            }
        });
    }

    public AbstractRewardDialog setParams(Params params) {
        this.params = params;
        return this;
    }

    /**
     * Does nothing when the context is not a FragmentActivity or the activity is finishing.
     */
    public void showDialog(Context context, String tag) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        if (fragmentActivity.isFinishing()) {
            return;
        }
        this.context = context;
        try {
            // Guards against showing twice: the fragment is already added, visible or being
            // removed, or another fragment holds the same tag. Exceptions from show are caught and
            // printed.
            if (!isAdded() && !isVisible() && !isRemoving() && fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                show(fragmentActivity.getSupportFragmentManager(), tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses dismissAllowingStateLoss so dismissal still works after state is saved. With no
     * fragment manager (not attached) nothing happens, including no notification.
     */
    public void dismissDialog() {
        try {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
                if (showReward) {
                    com.brivatix.offerwall.interfaces.ListenerBus.getInstance().notifyListeners("LKEY_REWARD_DIALOG");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implements the superclass hook only as a switch for whether dismissal notifies the bus.
     */
    @Override
    public void setErrorMessage(boolean reward) {
        this.showReward = reward;
    }

    /**
     * Records nothing and makes no callback unless both params and params.adItem are set.
     */
    protected void onErrorCallback(int status, int errorCode) {
        if (Objects.isNull(params) || Objects.isNull(params.adItem)) {
            return;
        }
        // Code -3 is not stored but is still passed to the callback; other codes are stored under
        // slotId, overwriting the previous value.
        if (errorCode != -3) {
            CpiSettings.putInt(params.slotId, errorCode);
        }
        if (Objects.nonNull(params) && Objects.nonNull(params.callback)) {
            params.callback.onResult(status, errorCode);
        }
    }

}
