/*
 * Takes a pooled hybrid web view, sets it up for one page, and wires a JavaScript bridge and a
 * download listener into it. detach reverses this and hands the view back to the pool. attach must
 * run before detach, because jsBridge keeps the bridge that attach creates so that removeBridge
 * can release it.
 */
package san.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import san.w.HybridJsBridge;
import san.w.HybridWebViewPool;

public class BridgeHelper {

    private Handler handler = new Handler(Looper.getMainLooper());
    private HybridJsBridge jsBridge;

    @Nullable
    public san.ba.HybridWebView obtainView(Context context, san.w.WebViewPageSettings adWebViewConfig) {
        // The pool can return null; setup is then skipped and null goes back to the caller.
        san.ba.HybridWebView loadingView = HybridWebViewPool.getInstance().obtain();
        if (loadingView != null) {
            loadingView.setupForPage(context, adWebViewConfig);
        }
        return loadingView;
    }

    @SuppressLint("JavascriptInterface")
    public void attach(Context context, san.ba.HybridWebView adWebView, ServiceBinder sb, String packageName, String adPlchId) {
        // The bridge gets the view's result callback and error message, so JavaScript calls can
        // report back through this view. sb is null when the presenter bound no service.
        jsBridge = new HybridJsBridge(context, sb, adWebView.getResultBack(), adWebView.getErrorMessage_3);
        adWebView.addJsBridge(jsBridge, "madsRwdBridge");
        jsBridge.setExtraInfo(adPlchId);
        adWebView.setDownloadListener(new san.t.HybridDownloadListener(context, sb));
    }

    public void detach(san.ba.HybridWebView adWebView) {
        adWebView.setDownloadListener(null);
        // The bridge is removed before the view is recycled, so the pooled view carries no
        // interface from this page.
        removeBridge(adWebView);
        HybridWebViewPool.getInstance().recycle(adWebView);
        handler.removeCallbacksAndMessages(null);
        jsBridge = null;
    }

    private void removeBridge(san.ba.HybridWebView adWebView) {
        // Both interface names are removed, so a recycled view exposes neither.
        adWebView.removeJsBridge("madsRwdBridge");
        adWebView.removeJsBridge("client");
        if (jsBridge != null) {
            jsBridge.release();
        }
    }
}
