package san.bt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences wrapper that keeps every value as a string, so a value written as a string
 * (for example a cloud config field) can be read back as an int, long or boolean.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this(context, "san_settings");
    }

    public PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or null when the key is absent.
     */
    public String getErrorCode(String key) {
        return preferences.getString(key, null);
    }

    public String getErrorMessage(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setErrorMessage(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored int; the default when the key is absent or not a number.
     */
    public int setErrorMessage(String key, int defaultValue) {
        String value = getErrorCode(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The stored long, or 0.
     */
    public long setErrorMessage(String key) {
        return getErrorMessage(key, 0L);
    }

    /**
     * The stored long; the default when the key is absent or not a number.
     */
    public long getErrorMessage(String key, long defaultValue) {
        String value = getErrorCode(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The stored boolean ("true" in any case is true); the default when the key is absent.
     */
    public boolean getErrorCode(String key, boolean defaultValue) {
        String value = getErrorCode(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value);
    }

    public void getErrorCode(String key, int value) {
        setErrorMessage(key, String.valueOf(value));
    }

    public void getErrorCode(String key, long value) {
        setErrorMessage(key, String.valueOf(value));
    }
}
