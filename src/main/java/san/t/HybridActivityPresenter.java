package san.t;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The presenter of a hybrid Activity: the Activity hands it each of its lifecycle calls.
 */
public interface HybridActivityPresenter {

    // onCreate
    void onHostCreate(Bundle savedInstanceState);

    // onStart
    void onHostStart();

    // onResume
    void onHostResume();

    // onNewIntent
    void onHostNewIntent(Intent intent);

    // onPause
    void onHostPause();

    // onStop
    void onHostStop();

    // onDestroy
    void onHostDestroy();

    // onKeyDown: true when the key is consumed
    boolean onHostKeyDown(int keyCode, KeyEvent event);

    // onActivityResult
    void onHostActivityResult(int requestCode, int resultCode, Intent data);

    // onRestart
    void onHostRestart();

    san.ba.HybridWebView getWebView();

    HybridWindowStyle AdError$ErrorCode();
}
