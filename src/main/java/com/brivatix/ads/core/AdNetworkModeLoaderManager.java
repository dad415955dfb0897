/*
 * Network-mode manager that adds nothing to BaseAdLoaderManager beyond passing its constructor
 * arguments.
 */
package com.brivatix.ads.core;

import android.content.Context;

public class AdNetworkModeLoaderManager extends BaseAdLoaderManager {

    public AdNetworkModeLoaderManager(Context context, String placementId) {
        super(context, placementId);
    }

}
