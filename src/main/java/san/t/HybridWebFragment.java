package san.t;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import san.af.HybridPresenter;

/**
 * The web fragment of a hybrid Activity: holds the presenter's web view and loads the page of
 * the config in its arguments.
 */
public class HybridWebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        HybridPresenter presenter = (HybridPresenter) ((BaseHybridActivity) requireActivity()).getPresenter();
        san.ba.HybridWebView webView = presenter.getWebView();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        san.w.HybridPageConfig config = requireArguments().getParcelable("INTENT_TAG_CONFIG");
        presenter.getLoader().loadPage(webView, config.getUrl());
        return root;
    }

    public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
