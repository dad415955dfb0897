package san.ay;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import san.bt.DebugSwitches;
import san.bt.AppContextHolder;
import san.bt.CloudConfigStore;

/**
 * 数据接口 URL 设置集合
 *
 */
public class ServerUrls {

    public static String getConfigUrl() {
        // A "config" URL from the cloud config wins over both built-in defaults; an empty value
        // counts as none.
        String configUrl = getUrl("config", "");
        if (!TextUtils.isEmpty(configUrl)) {
            return configUrl;
        }
        return isTestEnvironment(AppContextHolder.getAppContext()) ? "http://api-test.alpha-net.example/san/config" : "http://api.alpha-net.example/san/config?version=3";
    }

    public static String getAdRequestUrl() {
        boolean isTestEnvironment = isTestEnvironment(AppContextHolder.getAppContext());
        // Force-ad mode is checked first and ignores any cloud "ad_request" URL.
        if (DebugSwitches.isForceAd(AppContextHolder.getAppContext())) {
            return isTestEnvironment ? "http://api-test.alpha-net.example/san/force_get_ad" : "http://api.alpha-net.example/san/force_get_ad?version=3";
        }
        String loadAdUrl = getUrl("ad_request", "");
        if (!TextUtils.isEmpty(loadAdUrl)) {
            return loadAdUrl;
        }
        return isTestEnvironment ? "http://api-test.alpha-net.example/san/get_ads" : "http://api.alpha-net.example/san/get_ads?version=3";
    }

    public static String getMadsWebHostUrl() {
        return getUrl("mads_web_host", "http://api.alpha-net.example/ads");
    }

    public static String getProtectHostUrl() {
        return getUrl("protect_host", "https://client.beta-net.example/client/ci?sec=2");
    }

    public static String getProtectHostBatchUrl() {
        return getUrl("protect_host_batch", "https://client.beta-net.example/client/ci?v=2&sec=2");
    }

    public static String getAdcsPingUrl(byte batchChannel) {
        String domain = "ping.gamma-net.example/ping/beyla?version=3";
        // This http form is returned only if the cloud lookup below throws; after it, https is the
        // default.
        String host = "http://" + domain, hostHttp;
        try {
            // "adcs_domain" holds the domain without a scheme; the scheme is added here.
            domain = getUrl("adcs_domain", domain);
            host = "https://" + domain;
            hostHttp = "http://" + domain;

            // channels below 3 always use https
            if (batchChannel >= 3) {
                // For channels 3 and up, https is used only when "san_stats_use_https" is true; it
                // defaults to false.
                boolean isUseHttps = CloudConfigStore.getBoolean(AppContextHolder.getAppContext(),
                    "san_stats_use_https", false);
                if (!isUseHttps) {
                    host = hostHttp;
                }
            }
        } catch (Exception e) {
            // On any error the host built so far is returned, which may still be the http form.
            return host;
        }
        return host;
    }

    public static String getAppLogUrl(Context context) {
        String appLogUrl = getUrl("app_l", "");
        if (!TextUtils.isEmpty(appLogUrl)) {
            return appLogUrl;
        }
        return isTestEnvironment(context) ? "https://log-test.gamma-net.example/p/at?version=3" : "http://log.gamma-net.example/p/at?version=3";
    }

    public static String getReservationInfoUrl(int type) {
        boolean isTestEnvironment = isTestEnvironment(AppContextHolder.getAppContext());
        // Type 0 always gets the built-in first URL with no cloud override; other types use
        // "reserve_url" when it is set.
        if (type == 0) {
            return isTestEnvironment ? "http://api-test.alpha-net.example/get_reservation_info" : "http://api.alpha-net.example/get_reservation_info";
        }
        String url = isTestEnvironment ? "http://api-test.alpha-net.example/v2/get_reservation_info" : "http://api.alpha-net.example/v2/get_reservation_info?version=3";
        return getUrl("reserve_url", url);
    }

    /**
     * Overrides come from the cloud key "san_urls", a JSON object of name to URL. A missing
     * config, bad JSON or an absent name gives defaultValue.
     */
    public static String getUrl(String name, String defaultValue) {
        String urls = CloudConfigStore.getStringOrNull(AppContextHolder.getAppContext(), "san_urls");
        if (TextUtils.isEmpty(urls)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(urls);
            return jsonObject.optString(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static boolean isTestEnvironment(Context context) {
        return DebugSwitches.isTestEnvironment(context);
    }

}
