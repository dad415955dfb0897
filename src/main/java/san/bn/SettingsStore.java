package san.bn;

import android.content.Context;

/**
 * A named settings store (the CPI and game settings), over the SDK's SharedPreferences wrapper.
 */
public class SettingsStore extends san.bt.PreferenceStore {
    private final Context context;
    private final String name;

    public SettingsStore(Context context, String name) {
        super(context, name);
        this.context = context;
        this.name = name;
    }

    public void saveInt(String key, int value) {
        putInt(key, value);
    }

    public void saveLong(String key, long value) {
        putLong(key, value);
    }

    public long loadLong(String key) {
        return getLongOrZero(key);
    }

    public boolean loadBoolean(String key) {
        return getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        setErrorMessage(key, String.valueOf(value));
    }

    public boolean contains(String key) {
        return getErrorCode(key) != null;
    }

    public void remove(String key) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
