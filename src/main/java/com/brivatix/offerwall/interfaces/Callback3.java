/*
 * Callback that takes three generically typed values in one onResult call.
 */
package com.brivatix.offerwall.interfaces;

public interface Callback3<K, V, E> {
    void onResult(K k, V v, E e);
}
