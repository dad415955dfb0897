package san.w;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import san.af.ServiceBinder;

/**
 * The "madsRwdBridge" object of the hybrid page: the page's HTTP calls and download status
 * lookups go through it to the bound hybrid service.
 */
public class HybridJsBridge {
    private ServiceBinder serviceBinder;
    private san.eg.AdError resultBack;
    private final String portal;
    private String extraInfo;

    /**
     * The page reaches the hybrid service only through serviceBinder, whose result callback is
     * resultBack. portal is used only to label log lines.
     */
    public HybridJsBridge(Context context, ServiceBinder serviceBinder, san.eg.AdError resultBack, String portal) {
        this.serviceBinder = serviceBinder;
        this.resultBack = resultBack;
        this.portal = portal;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Drops the references the bridge holds once the page is gone.
     */
    public void release() {
        serviceBinder = null;
        resultBack = null;
    }

    @JavascriptInterface
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * An HTTP call for the page. With nativeCall 1 the answer comes later through the page's
     * window.onBridgeResult(url, result). "" while the service is not bound or the call fails.
     */
    @JavascriptInterface
    public String request(String url, String method, String header, String data, int nativeCall) {
        san.eg.toString service = service();
        try {
            // A null result is mapped to "" so the page always gets a string.
            String result = service == null ? null : service.AdError(url, method, header, data, nativeCall, resultBack);
            return result == null ? "" : result;
        } catch (RemoteException e) {
            san.cl.SanLog.warn("Hybrid", portal + " request failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * The host downloader's status of the app at the URL; 0 while the service is not bound.
     */
    @JavascriptInterface
    public int downloadStatus(String url) {
        san.eg.toString service = service();
        try {
            return service == null ? 0 : service.getErrorCode(url);
        } catch (RemoteException e) {
            san.cl.SanLog.warn("Hybrid", portal + " download status failed: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Null once released or when no binder was given. The service interface comes from binder slot
     * 1.
     */
    private san.eg.toString service() {
        return serviceBinder == null ? null : san.eg.toString.setErrorMessage.asInterface(serviceBinder.getBinder(1));
    }
}
