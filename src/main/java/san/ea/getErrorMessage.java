package san.ea;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class getErrorMessage {

    private static toString provider;
    private static toString defaultProvider = new toString() {
        @Override
        public String getErrorMessage(Context context) {
            return "";
        }

        @Override
        public String setErrorMessage() {
            return "unknown";
        }

        @Override
        public int toString(Context context) {
            return 0;
        }
    };


    public static toString getErrorCode() {
        if (provider == null) {
            return defaultProvider;
        }

        return provider;
    }

    public static void getErrorMessage(toString provider) {
        getErrorMessage.provider = provider;
    }

    public static JSONObject setErrorMessage(Context context) {
        JSONObject jsonObject = new JSONObject();
        String antiToken = getErrorCode().getErrorMessage(context);
        String type = getErrorCode().setErrorMessage();
        int status = getErrorCode().toString(context);
        try {
            jsonObject.put("token", antiToken);
            jsonObject.put("type", type);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            san.cl.SanLog.debug("AntiTokenHelper", "#getAntiToken exception = " + e
                    .getMessage());
        }
        return jsonObject;
    }


    public enum getErrorMessage_2 {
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

        getErrorMessage_2(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    public interface toString {

        String setErrorMessage();

        String getErrorMessage(Context context);

        int toString(Context context);

    }
}
