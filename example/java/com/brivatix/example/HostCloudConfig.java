package com.brivatix.example;

import android.content.Context;

import com.brivatix.ads.base.ICloudConfigListener;

import java.util.Map;
import java.util.TreeMap;

/**
 * The host app's own cloud-config store, kept in memory.
 */
public class HostCloudConfig implements ICloudConfigListener {
    /**
     * A TreeMap, so the printed dump is in key order. Each method reads it under this object's
     * lock.
     */
    final Map<String, String> values = new TreeMap<>();

    @Override
    public synchronized void setConfig(Context context, String key, String value) {
        values.put(key, value);
    }

    /**
     * An empty value counts as absent, so a key stored as "" keeps hasConfig loops waiting.
     */
    @Override
    public synchronized boolean hasConfig(Context context, String key) {
        String value = values.get(key);
        return value != null && !value.isEmpty();
    }

    @Override
    public synchronized String getStringConfig(Context context, String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * A value that is not a number throws NumberFormatException rather than returning the default.
     */
    @Override
    public int getIntConfig(Context context, String key, int defaultValue) {
        String value = getStringConfig(context, key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Override
    public long getLongConfig(Context context, String key, long defaultValue) {
        String value = getStringConfig(context, key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Override
    public boolean getBooleanConfig(Context context, String key, boolean defaultValue) {
        String value = getStringConfig(context, key, null);
        // Anything but "true", ignoring case, reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public Map<String, Object> getBusinessConfigs(String bizName) {
        // Always a new, empty map, whatever the name.
        return new TreeMap<>();
    }
}
