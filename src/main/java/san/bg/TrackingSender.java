package san.bg;

import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends single show and click tracking requests and reports their outcome.
 */
public class TrackingSender {
    private static final String LOG_TAG = "AD.Mads.Tracker";

    /**
     * One GET of a tracking URL on the calling thread, with the session string sent as the
     * User-Agent when there is one. Any 2xx or 3xx answer counts as success. The outcome is
     * reported when the request succeeded or when it was the last allowed try (retryCount is
     * zero-based), so a URL retried three times reports once.
     */
    public static boolean track(String url, String sessionId, TrackType type, int retryCount, int maxRetry, String adId) {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(AttributionTimeouts.getTimeout());
            connection.setReadTimeout(AttributionTimeouts.getTimeout());
            connection.setRequestMethod("GET");
            if (!TextUtils.isEmpty(sessionId)) {
                connection.setRequestProperty("User-Agent", sessionId);
            }
            int responseCode = connection.getResponseCode();
            success = responseCode >= 200 && responseCode < 400;
            san.cl.SanLog.debug(LOG_TAG, "#track " + type + " url = " + url + ", code = " + responseCode);
        } catch (Exception e) {
            san.cl.SanLog.warn(LOG_TAG, "#track " + type + " url = " + url + ", error : " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (success || retryCount + 1 >= maxRetry) {
            san.ck.TrackingStats.statsTrack(type, getHost(url), success ? "success" : "failed", retryCount,
                    System.currentTimeMillis() - startTime, adId, !TextUtils.isEmpty(sessionId), url);
        }
        return success;
    }

    /**
     * The host of a tracking URL, used to group reports by tracker; "" when the URL has none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
