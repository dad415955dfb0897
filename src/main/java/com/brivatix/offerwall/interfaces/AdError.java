package com.brivatix.offerwall.interfaces;

/**
 * Only the shape of these two getters is shown; no implementation appears here.
 */
public interface AdError {

    int getErrorMessage();

    san.ai.toString getErrorCode();
}
