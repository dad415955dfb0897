package com.brivatix.offerwall.core;

import android.content.Context;

/**
 * Common services of the host, handed in through BaseSetting.
 */
public interface ICommonInterface {
    /**
     * The code is returned as the host gives it. No format is checked here.
     */
    String getCountryCode();

    void showPermissionDialog(Context context);
}
