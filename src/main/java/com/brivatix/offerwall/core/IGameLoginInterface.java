package com.brivatix.offerwall.core;

import android.content.Context;

import com.brivatix.offerwall.interfaces.OnLoginCompleteListener;

/**
 * The host's user login, handed in through BaseSetting.
 */
public interface IGameLoginInterface {
    boolean isLogin();

    String getUserId();

    /**
     * The listener hears the outcome of the login started with this sid.
     */
    void userLogin(Context context, String sid, OnLoginCompleteListener listener);

    void logout();

    String getToken();

    long getUserCreateTime();
}
