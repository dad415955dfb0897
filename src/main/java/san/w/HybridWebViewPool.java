package san.w;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * The pool of hybrid web views (main thread only): a returned view is cleared and kept for the
 * next page.
 */
public class HybridWebViewPool {
    private static final HybridWebViewPool INSTANCE = new HybridWebViewPool();
    /**
     * Idle views for reuse: obtain takes from the front and recycle appends to the back.
     */
    private final LinkedList<san.ba.HybridWebView> idle = new LinkedList<>();

    public static HybridWebViewPool getInstance() {
        return INSTANCE;
    }

    /**
     * An idle view, or a new one over the SDK's app context; null before the SDK has its context
     * or when the device's web view cannot be made.
     */
    public san.ba.HybridWebView obtain() {
        if (!idle.isEmpty()) {
            return idle.removeFirst();
        }
        Context context = san.ea.OfferwallContext.getContext();
        if (context == null) {
            return null;
        }
        try {
            return new san.ba.HybridWebView(context);
        } catch (Throwable e) {
            san.cl.SanLog.warn("Hybrid", "create web view failed: " + e.getMessage());
            return null;
        }
    }

    public void recycle(san.ba.HybridWebView view) {
        // Detached first so the next page can add the view to a new parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.stopLoading();
        view.loadUrl("about:blank");
        view.clearHistory();
        ((MutableContextWrapper) view.getContext()).setBaseContext(view.getContext().getApplicationContext());
        // Queued only after its base context is swapped for the application context, so an idle
        // view keeps no Activity alive. The cast throws if the view's context is not a
        // MutableContextWrapper.
        idle.add(view);
    }
}
