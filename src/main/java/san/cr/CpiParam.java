package san.cr;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A payload read from a CPI ping URL. It is valid only when a matching params entry was found.
 */
public class CpiParam {
    private String mKey;
    private JSONObject mParam;
    private String mPosId;
    private String mSubPf;
    private boolean mValid = false;

    public static class UrlParser {
        /**
         * Pairs of URL base (scheme, host, path) and the query parameter holding the payload. The
         * two fixed entries are checked before the ones from cloud config.
         */
        private static final List<Pair<String, String>> PING_URLS;

        static {
            PING_URLS = new ArrayList<>();
            PING_URLS.add(new Pair<>("http://ping-test.tracker.example/ping/cpi", "log"));
            PING_URLS.add(new Pair<>("http://ping.tracker.example/ping/cpi", "log"));
            // This runs once, on first use of UrlParser, so later cloud config changes are not
            // picked up.
            PING_URLS.addAll(san.cb.MadsCloudConfig.getPingUrls());
        }

        /**
         * Returns the first URL whose payload parses as valid, or null when none does, including
         * for an empty list.
         */
        public static CpiParam findInUrls(List<String> urls) {
            for (String url : urls) {
                CpiParam param = findInUrl(url);
                if (param != null && param.setErrorMessage()) {
                    return param;
                }
            }
            return null;
        }

        private static CpiParam findInUrl(String url) {
            Uri parsed = Uri.parse(url);
            for (int i = 0; i < PING_URLS.size(); i++) {
                try {
                    Pair<String, String> config = PING_URLS.get(i);
                    // getHost drops the port, and the query is not included, so only scheme, host
                    // and path are compared, ignoring case.
                    if (config.first.equalsIgnoreCase(parsed.getScheme() + "://" + parsed.getHost() + parsed.getPath())) {
                        String log = parsed.getQueryParameter(config.second);
                        if (!TextUtils.isEmpty(log)) {
                            // The URL_SAFE alphabet is decoded, and the bytes become a String in
                            // the platform default charset. Bad input throws and moves on to the
                            // next entry.
                            String data = new String(Base64.decode(log.getBytes(), Base64.URL_SAFE));
                            CpiParam param = new CpiParam(data);
                            if (param.setErrorMessage()) {
                                return param;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            return null;
        }
    }

    /**
     * Stops at the first matching params entry. Any parse error, including a missing params array,
     * leaves the object invalid.
     */
    public CpiParam(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                this.mKey = json.optString("");
                this.mPosId = json.optString("pos_id");
                this.mSubPf = json.optString("sub_pf");
                JSONArray array = json.optJSONArray("params");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject param = array.getJSONObject(i);
                    if (param.optInt("", -1) == 100) {
                        this.mParam = param;
                        this.mValid = true;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            this.mValid = false;
            e.printStackTrace();
        }
    }

    /**
     * True only for a payload that parsed and had a matching params entry.
     */
    public boolean setErrorMessage() {
        return this.mValid && this.mParam != null;
    }

    /**
     * Writes the chosen params entry as a single object in place of the original array. An invalid
     * payload gives an empty string.
     */
    public String toJson() {
        try {
            if (this.mParam == null) {
                return "";
            }
            JSONObject output = new JSONObject();
            output.put("", this.mKey);
            output.put("pos_id", this.mPosId);
            output.put("sub_pf", this.mSubPf);
            output.put("params", this.mParam);
            return output.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
