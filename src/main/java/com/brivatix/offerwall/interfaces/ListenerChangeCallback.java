/*
 * Reports a listener change as a type string plus an untyped item.
 */
package com.brivatix.offerwall.interfaces;

public interface ListenerChangeCallback {
    void onListenerChange(String type, Object item);
}
