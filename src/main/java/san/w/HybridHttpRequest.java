package san.w;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

/**
 * An HTTP request made for the hybrid page.
 */
public class HybridHttpRequest {
    private final Context context;
    private final boolean sendUserAgent;
    private boolean useCaches = true;

    public HybridHttpRequest(Context context, boolean sendUserAgent) {
        this.context = context;
        this.sendUserAgent = sendUserAgent;
    }

    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    /**
     * header is a JSON object of request headers. With nativeCall 1 the request runs on a
     * background task, "" is returned at once and the response text goes to the callback; else it
     * runs on the calling thread and its text is returned and given to the callback. Without a
     * network, or when the request fails, the text is null and the callback is not called.
     */
    public String sendRequest(final String url, final String method, final String header, final String data, int nativeCall,
            final Map<String, String> extraHeaders, final san.aq.HybridRequestCallbacks.ResultCallback callback) {
        if (nativeCall != 1) {
            return request(url, method, header, data, extraHeaders, callback);
        }
        TaskHelper.getInstance().run(new Task("hybrid_request") {
            @Override
            public void execute() {
                request(url, method, header, data, extraHeaders, callback);
            }
        });
        return "";
    }

    private String request(String url, String method, String header, String data, Map<String, String> extraHeaders,
            san.aq.HybridRequestCallbacks.ResultCallback callback) {
        if (!san.bt.NetUtils.isConnected(context)) {
            san.cl.SanLog.warn("Hybrid", "no network, request dropped: " + url);
            return null;
        }
        String result;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // An empty method becomes GET. The name is uppercased because HttpURLConnection
                // rejects method names it does not know, including lowercase ones.
                connection.setRequestMethod(TextUtils.isEmpty(method) ? "GET" : method.toUpperCase());
                connection.setUseCaches(useCaches);
                // Connect and read each get their own 15-second limit.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (sendUserAgent && !TextUtils.isEmpty(san.bt.UserAgentUtils.getUserAgent())) {
                    connection.setRequestProperty("User-Agent", san.bt.UserAgentUtils.getUserAgent());
                }
                // If the header JSON does not parse, the exception reaches the outer catch, the
                // request is not sent, and null is returned.
                if (!TextUtils.isEmpty(header)) {
                    JSONObject headers = new JSONObject(header);
                    for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        connection.setRequestProperty(key, headers.optString(key));
                    }
                }
                // Set after the page's headers, so an extra header replaces a page header with the
                // same name.
                if (extraHeaders != null) {
                    for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // A body is written only for non-empty data, encoded as UTF-8.
                if (!TextUtils.isEmpty(data)) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(data.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // A status of 400 or above makes getInputStream throw, so error responses give
                // null. "\\A" reads the whole body as one token; an empty body gives "".
                try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                    result = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            san.cl.SanLog.warn("Hybrid", "request failed: " + url + " : " + e.getMessage());
            return null;
        }
        // Called only after a successful read, on the thread that ran the request.
        if (callback != null) {
            callback.a(url, result);
        }
        return result;
    }
}
