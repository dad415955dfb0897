/*
 * Builds and starts hybrid page activities from a HybridPageConfig. When no intent is given,
 * launch picks the activity class from config.AdError() and the SDK level. It then attaches the
 * config under INTENT_TAG_CONFIG, fills an empty page id from the creation time, and starts the
 * activity with or without a result request. On the receiving side, createPresenter reads that
 * extra back and lets a non-empty INTENT_TAG_URL override the config's url.
 */
package san.s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import san.t.BaseHybridActivity;
import san.t.HybridWebFragment;
import san.t.getErrorCode;
import san.t.HybridActivityPresenter;
import san.w.HybridPageConfig;

public class IntentRouter
{
    public static HybridActivityPresenter createPresenter(final BaseHybridActivity adError) {
        final Intent intent = ((FragmentActivity)adError).getIntent();
        HybridPageConfig config;
        // With no intent, a default config is used and no url override applies.
        if (intent == null) {
            config = new HybridPageConfig();
        }
        else {
            config = (HybridPageConfig)intent.getParcelableExtra("INTENT_TAG_CONFIG");
            final String stringExtra = intent.getStringExtra("INTENT_TAG_URL");
            if (config == null) {
                config = new HybridPageConfig();
            }
            if (!TextUtils.isEmpty(stringExtra)) {
                config.setUrl(stringExtra);
            }
        }
        return new san.af.HybridPresenter(adError, config);
    }
    
    public static HybridWebFragment createFactory() {
        return new HybridWebFragment();
    }
    
    private static Class<? extends BaseHybridActivity> getActivityClass(final boolean b) {
        Class<? extends BaseHybridActivity> class1;
        // San.t.toString is chosen only when b is true and the API level is 20 or higher. For
        // example, b true on API 19 still gets getErrorCode.
        if (b && Build.VERSION.SDK_INT > 19) {
            class1 = san.t.toString.class;
        }
        else {
            class1 = getErrorCode.class;
        }
        return class1;
    }
    
    public static void launch(final Context context, final Intent intent, final HybridPageConfig config) {
        if (context == null || config == null) {
            return;
        }
        Intent intent2;
        if (intent == null) {
            intent2 = new Intent(context, getActivityClass(config.AdError()));
        }
        else {
            intent2 = intent;
        }
        // An extra already present in a caller-supplied intent is kept in place of this config.
        if (!intent2.hasExtra("INTENT_TAG_CONFIG")) {
            intent2.putExtra("INTENT_TAG_CONFIG", config);
        }
        if (TextUtils.isEmpty(config.getPageId())) {
            // The page id becomes the decimal string of getCreateTime(). Any exception is
            // swallowed, which leaves the id empty.
            try {
                config.setPageId(String.valueOf(config.getCreateTime()));
            }
            catch (Exception ex) {}
        }
        // Outside our own activities: start in a new task and clear the top
        if (!(context instanceof getErrorCode) && !(context instanceof san.t.toString)) {
            // The new-task flag is needed when starting from a non-activity context.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Integer.MIN_VALUE means no request code. A result is requested only from an Activity,
        // and any other context falls back to plain startActivity.
        if (config.setErrorMessage() != Integer.MIN_VALUE && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent2, config.setErrorMessage());
        }
        else {
            context.startActivity(intent2);
        }
    }
    
    public static void launch(final Context context, final HybridPageConfig config) {
        // Passing a null intent makes the three-argument launch build one from the config.
        launch(context, null, config);
    }
    
    public static void open(final Context context, final HybridPageConfig config) {
        launch(context, config);
    }
}
