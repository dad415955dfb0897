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

    public void getErrorMessage(String key, int value) {
        getErrorCode(key, value);
    }

    public void setErrorMessage(String key, long value) {
        getErrorCode(key, value);
    }

    public long AdError(String key) {
        return setErrorMessage(key);
    }

    public boolean getErrorMessage(String key) {
        return getErrorCode(key, false);
    }

    public void toString(String key, boolean value) {
        setErrorMessage(key, String.valueOf(value));
    }

    public boolean values(String key) {
        return getErrorCode(key) != null;
    }

    public void toString(String key) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
