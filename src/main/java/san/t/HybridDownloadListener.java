package san.t;

import android.content.Context;
import android.webkit.DownloadListener;

import com.brivatix.cpi.download.AdDownloadParams;
import com.brivatix.offerwall.core.DownloadHelper;

import san.af.ServiceBinder;

/**
 * Hands a download the hybrid page starts to the host's downloader.
 */
public class HybridDownloadListener implements DownloadListener {
    private final Context context;

    public HybridDownloadListener(Context context, ServiceBinder serviceBinder) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AdDownloadParams.Builder builder = new AdDownloadParams.Builder();
        builder.portal = "hybrid";
        builder.downloadUrl = url;
        builder.fileSize = contentLength;
        DownloadHelper.unifiedDownload(context, new AdDownloadParams(builder));
    }
}
