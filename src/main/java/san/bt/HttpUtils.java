package san.bt;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import san.cl.SanLog;

/**
 * HTTP helpers: POST with timeouts, and the query parameters of a URL.
 */
public class HttpUtils {

    /**
     * POSTs the body to the URL and returns the status code and body text, whatever the status.
     * The portal only names the request in the log. Null headers send none. Connection and read
     * failures throw IOException, so callers can retry.
     */
    public static san.dl.HttpResponse post(String portal, String url, Map<String, String> headers,
            byte[] body, int connectTimeout, int readTimeout) throws IOException {
        SanLog.debug("Net.Post", portal + " POST " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Caches are off so every POST reaches the server.
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // Fixed-length mode sets Content-Length and streams the body without buffering it.
                // It must be set before getOutputStream. A null body sends nothing.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }

            // Sends the request if not yet sent. A connection failure throws IOException here.
            int statusCode = connection.getResponseCode();
            // Error statuses carry their body on the error stream, which may be absent.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String content = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int read;
                    while ((read = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    // Decoded as UTF-8 whatever charset the response declares.
                    content = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            SanLog.debug("Net.Post", portal + " status = " + statusCode);
            return new san.dl.HttpResponse(statusCode, content);
        } finally {
            // In finally, so the connection is released even when writing or reading throws.
            connection.disconnect();
        }
    }

    /**
     * The query parameters of the URL by name (the first value of a repeated name); empty when it
     * has none, null when the URL is not hierarchical (for example "mailto:").
     */
    public static Map<String, String> getQueryParams(String url) {
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> params = new HashMap<>();
            // getQueryParameterNames throws UnsupportedOperationException for an opaque URI, and
            // the catch turns that into null.
            for (String name : uri.getQueryParameterNames()) {
                // getQueryParameter decodes the value and gives the first one for a repeated name.
                params.put(name, uri.getQueryParameter(name));
            }
            return params;
        } catch (Exception e) {
            return null;
        }
    }
}
