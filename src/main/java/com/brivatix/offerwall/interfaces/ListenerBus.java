package com.brivatix.offerwall.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listener bus of the offerwall: listeners registered under a key hear each notification sent
 * under it, on the sender's thread.
 */
public class ListenerBus {
    private static final ListenerBus instance = new ListenerBus();

    /**
     * All access holds the lock on this. The lists are never handed out, only copies of them.
     */
    private final Map<String, List<ListenerChangeCallback>> listeners = new HashMap<>();

    public static ListenerBus getInstance() {
        return instance;
    }

    public synchronized void addListener(String key, ListenerChangeCallback listener) {
        List<ListenerChangeCallback> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // Adding the same listener twice under one key keeps one entry, so it is called once per
        // notification.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String key, ListenerChangeCallback listener) {
        List<ListenerChangeCallback> list = listeners.get(key);
        if (list != null) {
            // An empty list stays in the map after its last listener is removed.
            list.remove(listener);
        }
    }

    public void notifyListeners(String key) {
        // The cast picks the two-argument overload, so listeners get null as the value.
        notifyListeners(key, (Object) null);
    }

    public void notifyListeners(String key, Object value) {
        List<ListenerChangeCallback> list;
        synchronized (this) {
            // The copy is taken under the lock and iterated outside it. A listener may therefore
            // add or remove listeners, itself included, while being notified.
            list = listeners.containsKey(key) ? new ArrayList<>(listeners.get(key)) : new ArrayList<>();
        }
        for (ListenerChangeCallback listener : list) {
            listener.onListenerChange(key, value);
        }
    }
}
