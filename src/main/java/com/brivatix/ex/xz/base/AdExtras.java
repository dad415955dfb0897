/*
 * Stores arbitrary values under string keys and returns them through typed getters. Each getter
 * does one map lookup and then casts or converts what it finds, or returns the caller's default
 * when the key is absent or mapped to null.
 */
package com.brivatix.ex.xz.base;

import java.util.HashMap;
import java.util.Map;

public final class AdExtras {
    private Map<String, Object> values = new HashMap();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object obj = values.get(key);
        if (obj != null) {
            // The stored object must be a Boolean; any other type throws ClassCastException
            // instead of falling back to the default.
            return (Boolean) obj;
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object obj = values.get(key);
        if (obj != null) {
            return (Integer) obj;
        } else {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        Object obj = values.get(key);
        if (obj == null) {
            return defaultValue;
        }
        // The value must have been put as a Long; a stored Integer such as 5 throws
        // ClassCastException rather than widening.
        return (Long) obj;
    }

    public String getString(String key, String defaultValue) {
        Object obj = values.get(key);
        if (obj != null) {
            // Any stored type works here, so an Integer 5 comes back as "5".
            return String.valueOf(obj);
        }
        return defaultValue;
    }

    public Object get(String key, Object defaultValue) {
        Object obj = values.get(key);
        if (obj != null) {
            return obj;
        }
        return defaultValue;
    }
}
