package com.brivatix.offerwall.core;

import android.content.Context;

/**
 * TongDun device fingerprint provider, handed in through BaseSetting.
 */
public interface ITDun {
    void initTongDun(Context context);

    String getBlackBox(Context context);
}
