/*
 * Exposes a single int resource id through getResId.
 */
package com.brivatix.offerwall.interfaces;

public interface ResourceProvider {
    int getResId();
}
