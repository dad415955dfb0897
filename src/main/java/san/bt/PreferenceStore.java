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
        // The default store file is "san_settings"; ReservationStore passes "san_reserve" to keep
        // its data in a separate file.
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

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setErrorMessage(String key, String value) {
        // apply() makes the value visible to reads at once and writes it to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored int; the default when the key is absent or not a number.
     */
    public int setErrorMessage(String key, int defaultValue) {
        String value = getErrorCode(key);
        // An empty stored string counts as absent, so it yields the default.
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
    public long getLongOrZero(String key) {
        return getLong(key, 0L);
    }

    /**
     * The stored long; the default when the key is absent or not a number.
     */
    public long getLong(String key, long defaultValue) {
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
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getErrorCode(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Any other non-empty text, such as "1" or "yes", reads as false, not as the default.
        return Boolean.parseBoolean(value);
    }

    public void putInt(String key, int value) {
        // Kept as a string so that setErrorMessage(key, int) and getLong can parse it back.
        setErrorMessage(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        setErrorMessage(key, String.valueOf(value));
    }
}
