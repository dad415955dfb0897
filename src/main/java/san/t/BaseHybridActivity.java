package san.t;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.R;

import san.s.IntentRouter;

/**
 * The hybrid page's Activity: shows the web fragment and hands its lifecycle to the presenter.
 */
public abstract class BaseHybridActivity extends FragmentActivity {
    protected HybridActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.san_hybrid_activity);
        presenter = IntentRouter.createPresenter(this);
        presenter.onHostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onHostStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onHostResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onHostNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onHostPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onHostStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.onHostRestart();
    }

    @Override
    protected void onDestroy() {
        presenter.onHostDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return presenter.onHostKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onHostActivityResult(requestCode, resultCode, data);
    }

    public HybridActivityPresenter getPresenter() {
        return presenter;
    }
}
