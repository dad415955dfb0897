package san.b;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivatix.R;

import san.bt.AppContextHolder;

/**
 * The no-network screen AdActionHelper.startNoNetActivity opens: it shows the offline guide dialog
 * for the ad handed over under "key_offline_net_nativeAd" and closes with the dialog.
 */
public class getErrorCode extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any fragment destroyed, the dialog included, finishes this screen; false watches only
        // fragments of this manager, not their children.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                finish();
            }
        }, false);
        san.cr.MadsAd adInfo = (san.cr.MadsAd) AppContextHolder.getValue("key_offline_net_nativeAd");
        AdActionHelper.showDialog(this, adInfo, getString(R.string.san_offline_guide_title), getString(R.string.san_offline_guide_connect));
        // Runs the dialog's pending transaction now, so the tag lookup below sees it; if no
        // fragment tagged "dialog" was added, the screen closes instead of staying empty.
        fragmentManager.executePendingTransactions();
        if (fragmentManager.findFragmentByTag("dialog") == null) {
            finish();
        }
    }
}
