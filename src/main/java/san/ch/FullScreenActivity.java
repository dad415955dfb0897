package san.ch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.ads.AdError;

import java.util.HashMap;
import java.util.Map;

import san.bt.CountdownTimer;

/**
 * Shows a full-screen mads ad (interstitial or rewarded) with the template of its creative type.
 * A countdown runs first; when it ends, a rewarded ad earns its reward and the close button
 * shows. Shown, clicked, rewarded and closed events go to the listener handed to start().
 */
public class FullScreenActivity extends FragmentActivity {
    private static final String TAG = "Mads.FullScreenActivity";
    private static final String EXTRA_KEY = "full_screen_key";

    /**
     * Seconds before a rewarded ad earns its reward and can be closed.
     */
    private static final int REWARDED_SECONDS = 15;
    /**
     * Seconds before any other full-screen ad can be closed.
     */
    private static final int SKIP_SECONDS = 5;

    /**
     * Ads waiting for their activity, by the key in the intent. An ad object cannot travel in the
     * intent itself.
     */
    private static final Map<String, ShowRequest> REQUESTS = new HashMap<>();
    /**
     * Read and incremented only under the REQUESTS lock, so keys are unique within the process.
     */
    private static int sNextKey;

    private ShowRequest request;
    private BaseFullScreen adView;
    private CountdownTimer countdownTimer;
    private boolean shown;
    private boolean countdownDone;
    private boolean closed;

    /**
     * Starts the activity for the ad; a context that is not an activity starts it in a new task.
     */
    public static void start(Context context, san.cr.MadsAd adData, com.brivatix.ads.AdFormat adFormat,
                             FullScreenListener listener) {
        String key;
        synchronized (REQUESTS) {
            key = String.valueOf(sNextKey++);
            REQUESTS.put(key, new ShowRequest(adData, adFormat, listener));
        }
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        // Android refuses to start an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        synchronized (REQUESTS) {
            // Removed, not read, so each request serves a single activity.
            request = REQUESTS.remove(getIntent().getStringExtra(EXTRA_KEY));
        }
        // A recreated activity finds no ad any more, and ends.
        if (request == null) {
            san.cl.SanLog.error(TAG, "#onCreate no ad to show");
            finish();
            return;
        }

        san.cr.Creative creative = request.adData.getCreative();
        // A null creative ends up as an unsupported type, the same as a creative type with no
        // template.
        adView = creative == null ? null : AdViewFactory.getInstance().createView(creative.AdError());
        if (adView == null) {
            onShowFailed(AdError.UN_SUPPORT_TYPE_ERROR);
            return;
        }
        adView.setAdFormat(request.adFormat);
        adView.init(request.adData, request.listener);
        // The template's close button ends the ad through close().
        adView.setClickListener(this::close);

        // A web creative is shown once its page has loaded; the others at once.
        boolean isWeb = adView instanceof WebFullScreen;
        if (isWeb) {
            ((WebFullScreen) adView).loadWebFullScreenAd(this, new WebFullScreen.LoadCallback() {
                @Override
                public void onLoaded() {
                    onShown();
                }

                @Override
                public void onError(AdError error) {
                    onShowFailed(error);
                }
            });
            // Empty extras or a failed web view report onError synchronously; onShowFailed has
            // then already finished the activity.
            if (isFinishing()) {
                return;
            }
        }
        View view = adView.createView(this);
        if (view == null) {
            onShowFailed(AdError.UN_SUPPORT_TYPE_ERROR.setErrorMessage("No view for the ad"));
            return;
        }
        setContentView(view);
        // A web ad reaches onShown from onLoaded instead.
        if (!isWeb) {
            onShown();
        }
    }

    private void onShown() {
        // onLoaded can come more than once; the listener gets one onShow, and none after close.
        if (shown || closed) {
            return;
        }
        shown = true;
        san.cl.SanLog.debug(TAG, "#onShown placement_id = " + request.adData.getPlacementId());
        request.listener.onShow();
        startCountdown();
    }

    /**
     * Before the ad is on screen a failure is a show error; afterwards it closes the ad.
     */
    private void onShowFailed(AdError error) {
        san.cl.SanLog.error(TAG, "#onShowFailed " + error);
        if (shown) {
            close();
            return;
        }
        // A second failure after finish() sends no further onShowError.
        if (!isFinishing()) {
            request.listener.onShowError(error);
            finish();
        }
    }

    private void startCountdown() {
        final boolean rewarded = request.adFormat == com.brivatix.ads.AdFormat.REWARDED_AD;
        int seconds = rewarded ? REWARDED_SECONDS : SKIP_SECONDS;
        adView.showCountdown(String.valueOf(seconds));
        // One tick per second; the length is in ms as a long.
        countdownTimer = new CountdownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a partial second still shows: 4300 ms left shows "5", 14001 shows
                // "15".
                adView.updateCountdown(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Until now back is ignored.
                countdownDone = true;
                if (rewarded) {
                    request.listener.onReward();
                }
                adView.showCloseButton();
            }
        }.start();
    }

    private void close() {
        if (closed) {
            return;
        }
        // Set before finish, so the close from onDestroy does not send onClose twice.
        closed = true;
        request.listener.onClose();
        finish();
    }

    /**
     * Back before the ad is on screen cancels the show. Afterwards it does nothing until the
     * countdown has ended, nor while the template keeps it.
     */
    @Override
    public void onBackPressed() {
        if (!shown) {
            onShowFailed(AdError.CANCEL_ERROR);
            return;
        }
        if (!countdownDone || adView.shouldInterceptBack()) {
            return;
        }
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops onFinish from reaching the template after it is released.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // An ad on screen that goes away without its close button is closed all the same.
        if (shown && !closed) {
            close();
        }
        if (adView != null) {
            // Released after close() so onClose still comes before the view is torn down.
            adView.release();
        }
    }

    private static class ShowRequest {
        final san.cr.MadsAd adData;
        final com.brivatix.ads.AdFormat adFormat;
        final FullScreenListener listener;

        ShowRequest(san.cr.MadsAd adData, com.brivatix.ads.AdFormat adFormat, FullScreenListener listener) {
            this.adData = adData;
            this.adFormat = adFormat;
            this.listener = listener;
        }
    }
}
