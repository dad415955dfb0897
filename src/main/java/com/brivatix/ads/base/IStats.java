/*
 * Reports events given a context, an event name and a string parameter map; onSpecialEvent also
 * takes a class.
 */
package com.brivatix.ads.base;

import android.content.Context;

import java.util.HashMap;

public interface IStats {
    void onEvent(Context context, String str, HashMap<String, String> hashMap);
    void onRandomEvent(Context context, String str, HashMap<String, String> hashMap);
    void onHighRandomEvent(Context context, String str, HashMap<String, String> hashMap);
    void onSpecialEvent(Context context, String str, HashMap<String, String> hashMap, Class<?> cls);
}
