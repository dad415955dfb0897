/*
 * Callback that takes two generically typed values in one onResult call.
 */
package com.brivatix.offerwall.interfaces;

public interface Callback2<K, V> {
    void onResult(K k, V v);
}
