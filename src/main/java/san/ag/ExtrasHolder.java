package san.ag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of ad infos and wrappers: a map of extra values under string keys.
 */
public class ExtrasHolder {
    /**
     * ConcurrentHashMap rejects null keys, so putExtra with a null key throws
     * NullPointerException.
     */
    private final Map<String, Object> extras = new ConcurrentHashMap<>();

    public void putExtra(String key, long value) {
        extras.put(key, value);
    }

    /**
     * @return the long stored under the key, or defaultValue when none is
     */
    public long getLongExtra(String key, long defaultValue) {
        Object value = extras.get(key);
        // Only Long values count; a value of another type under the key also yields defaultValue.
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
