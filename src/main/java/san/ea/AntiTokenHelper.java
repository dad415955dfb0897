package san.ea;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the anti-token JSON from the set provider. With none set, a default gives "", "unknown"
 * and 0.
 */
public class AntiTokenHelper {

    private static AntiTokenProvider provider;
    private static AntiTokenProvider defaultProvider = new AntiTokenProvider() {
        @Override
        public String getErrorMessage(Context context) {
            return "";
        }

        @Override
        public String setErrorMessage() {
            return "unknown";
        }

        @Override
        public int getStatus(Context context) {
            return 0;
        }
    };


    public static AntiTokenProvider getAntiTokenProvider() {
        if (provider == null) {
            return defaultProvider;
        }

        return provider;
    }

    /**
     * Passing null restores the default provider.
     */
    public static void setAntiTokenProvider(AntiTokenProvider provider) {
        AntiTokenHelper.provider = provider;
    }

    public static JSONObject getAntiTokenJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        // Each of the three values comes through its own getAntiTokenProvider() call.
        String antiToken = getAntiTokenProvider().getErrorMessage(context);
        String type = getAntiTokenProvider().setErrorMessage();
        int status = getAntiTokenProvider().getStatus(context);
        try {
            // JSONObject.put with a null value removes the key, so a provider returning a null
            // token leaves "token" out.
            jsonObject.put("token", antiToken);
            jsonObject.put("type", type);
            // status is the provider's int as given. The default's 0 equals
            // AntiTokenStatus.NORMAL.
            jsonObject.put("status", status);
        } catch (JSONException e) {
            san.cl.SanLog.debug("AntiTokenHelper", "#getAntiToken exception = " + e
                    .getMessage());
        }
        return jsonObject;
    }


    /**
     * getType() is the int a provider returns as its status.
     */
    public enum AntiTokenStatus {
        /**
         * 正常
         */
        NORMAL(0),

        /**
         * 没有引入
         */
        NOT_IMPORT(1),

        /**
         * 空的 token
         */
        NULL_TOKEN(2);

        int type;

        AntiTokenStatus(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    public interface AntiTokenProvider {

        String setErrorMessage();

        String getErrorMessage(Context context);

        int getStatus(Context context);

    }
}
