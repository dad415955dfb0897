/*
 * Collects the identity values of every adcolony entry in a remote config and keeps them as one
 * comma-separated string in PreferenceStore, which getZoneIds reads back. saveAllAdColonyIds walks
 * layer_config, then each layer's network_config, and appends identity for entries whose name
 * equals "adcolony". getZoneIds keeps the result in a static field and reads storage only while
 * that field is empty.
 */
package com.brivatix.ads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.bt.PreferenceStore;
import san.bt.AppContextHolder;
import san.cl.SanLog;

public class ZoneIdsHelper {

    private static final String TAG = "AdColonyZoneIdsHelper";
    private static final String KEY_ADCOLONY_ADIDS = "adcolony_ad_ids";
    /**
     * An empty value means not yet loaded, so an empty stored value causes a fresh storage read on
     * every call.
     */
    private static String cachedZoneIds = "";

    public static void saveAllAdColonyIds(Context context, JSONObject remoteConfig) {
        StringBuilder zoneIds = new StringBuilder();
        try {
            JSONArray layerConfigs = remoteConfig.optJSONArray("layer_config");
            if (layerConfigs == null) {
                // With no layer_config nothing is written, so any previously stored list stays in
                // place.
                return;
            }

            for (int i = 0; i < layerConfigs.length(); i++) {
                JSONObject layerConfig = layerConfigs.getJSONObject(i);
                JSONArray networkConfigs = layerConfig.optJSONArray("network_config");
                if (networkConfigs == null) {
                    // A layer without network_config is skipped; later layers are still read.
                    continue;
                }

                for (int j = 0; j < networkConfigs.length(); j++) {
                    JSONObject networkConfig = networkConfigs.getJSONObject(j);
                    String name = networkConfig.optString("name");
                    if (TextUtils.equals("adcolony", name)) {
                        // A comma goes before every id but the first, so ids a1 then b2 give
                        // a1,b2.
                        zoneIds.append(TextUtils.isEmpty(zoneIds) ?
                                networkConfig.optString("identity")
                                : "," + networkConfig.optString("identity"));
                    }
                }
            }
        } catch (JSONException e) {
            // An element that is not an object ends the walk, but the ids gathered before it are
            // still saved below.
            e.printStackTrace();
        }
        SanLog.debug(TAG, "#saveAllAdColonyIds:" + zoneIds.toString());
        new PreferenceStore(context).setErrorMessage(KEY_ADCOLONY_ADIDS, zoneIds.toString());
    }

    public static String getZoneIds() {
        if (TextUtils.isEmpty(cachedZoneIds)) {
            cachedZoneIds = new PreferenceStore(AppContextHolder.getAppContext()).getErrorCode(KEY_ADCOLONY_ADIDS);
        }

        return cachedZoneIds;
    }
}
