/*
 * Backs the cloud-config listener with a preference store named "san_sdk_cloud_config", building a
 * new store from the given Context on every call and passing each key and default straight through
 * to it. No state is kept in this object, so the calls need no particular order.
 */
package com.brivatix.core;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.ads.base.ICloudConfigListener;

import java.util.HashMap;
import java.util.Map;

import san.bt.PreferenceStore;

public class CloudConfigImpl implements ICloudConfigListener {
    /**
     * Each call creates a fresh store over the same name, so the methods share data through that
     * name rather than through a field.
     */
    private PreferenceStore getCloudConfig(Context context){
        return new PreferenceStore(context, "san_sdk_cloud_config");
    }

    @Override
    public void setConfig(Context context, String key, String value) {
        getCloudConfig(context).setErrorMessage(key, value);
    }

    @Override
    public boolean hasConfig(Context context, String key) {
        // A key counts as present only when the store returns a non-null, non-empty string for it,
        // so a key stored with an empty value reads as absent.
        return !TextUtils.isEmpty(getCloudConfig(context).getErrorCode(key));
    }

    @Override
    public String getStringConfig(Context context, String key, String defaultValue) {
        return getCloudConfig(context).getString(key, defaultValue);
    }

    @Override
    public int getIntConfig(Context context, String key, int defaultValue) {
        return getCloudConfig(context).setErrorMessage(key, defaultValue);
    }

    @Override
    public long getLongConfig(Context context, String key, long defaultValue) {
        return getCloudConfig(context).getLong(key, defaultValue);
    }

    @Override
    public boolean getBooleanConfig(Context context, String key, boolean defaultValue) {
        return getCloudConfig(context).getBoolean(key, defaultValue);
    }

    @Override
    public Map<String, Object> getBusinessConfigs(String group) {
        //暂未实现，始终返回空配置
        return new HashMap<>();
    }
}
