/*
 * Stores and reads configuration per business name: setConfig takes a JSON string, and the typed
 * getters return the given default as a fallback.
 */
package com.brivatix.ads.base;

import android.content.Context;

import java.util.Map;

public interface ICloudConfigListener {
    void setConfig(Context context, String businessName, String venusJsonStr);
    boolean hasConfig(Context context, String businessName);
    String getStringConfig(Context context, String businessName, String defaultValue);
    int getIntConfig(Context context, String bizName, int defaultValue);
    long getLongConfig(Context context, String bizName, long defaultValue);
    boolean getBooleanConfig(Context context, String bizName, boolean defaultValue);
    Map<String, Object> getBusinessConfigs(String bizName);
}
