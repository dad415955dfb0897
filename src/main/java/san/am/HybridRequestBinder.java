package san.am;

import android.content.Context;
import android.os.RemoteException;

import com.brivatix.offerwall.core.DownloadHelper;

import san.eg.toString;

/**
 * Implements the remote interface, so its methods can throw RemoteException to the caller. The
 * Context is kept for building each request.
 */
public class HybridRequestBinder extends toString.setErrorMessage {
    private Context context;

    public HybridRequestBinder(Context context) {
        this.context = context;
    }

    @Override
    public String AdError(String url, String method, String header, String data, int nativeCall, final san.eg.AdError resultCallback) throws RemoteException {
        // A fresh request object per call, with caching turned off on each.
        san.w.HybridHttpRequest hybridRequest = new san.w.HybridHttpRequest(context, true);
        hybridRequest.setUseCaches(false);
        // The callback reaches resultCallback only when it is non-null. Exceptions it throws are
        // logged under "Hybrid" and never reach the request.
        return hybridRequest.sendRequest(url, method, header, data, nativeCall, null, new san.aq.HybridRequestCallbacks.ResultCallback() {
            @Override
            public void a(String url, String result) {
                // resultCallback is final so the anonymous callback can capture it.
                try {
                    if (resultCallback != null) {
                        resultCallback.toString(url, result);
                    }
                } catch (Exception e) {
                    san.cl.SanLog.debug("Hybrid", e.getLocalizedMessage());
                }
            }

        });
    }

    @Override
    public int getErrorCode(String packageName) {
        // The argument is passed to a lookup by URL unchanged, whatever its name says.
        return DownloadHelper.getDownloadStatusByUrl(packageName);
    }

}
