/*
 * Receives the user ID string when a login reports success.
 */
package com.brivatix.offerwall.interfaces;

public interface OnLoginCompleteListener {
    void onLoginSuccess(String userID);
}
