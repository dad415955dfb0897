package san.t;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The presenter of a hybrid Activity: the Activity hands it each of its lifecycle calls.
 */
public interface HybridActivityPresenter {

    // onCreate
    void AdError(Bundle savedInstanceState);

    // onStart
    void setErrorMessage();

    // onResume
    void AdError();

    // onNewIntent
    void getErrorMessage(Intent intent);

    // onPause
    void getErrorMessage();

    // onStop
    void getErrorCode();

    // onDestroy
    void AdFormat();

    // onKeyDown: true when the key is consumed
    boolean setErrorMessage(int keyCode, KeyEvent event);

    // onActivityResult
    void getErrorCode(int requestCode, int resultCode, Intent data);

    // onRestart
    void valueOf();

    san.ba.HybridWebView values();

    HybridWindowStyle AdError$ErrorCode();
}
