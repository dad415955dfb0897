package san.dg;

import com.brivatix.offerwall.interfaces.ListenerChangeCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners that something of a type changed (e.g. "operate_reserve").
 */
public class ListenerChangeNotifier {
    private static final ListenerChangeNotifier instance = new ListenerChangeNotifier();
    /**
     * Copy-on-write, so listeners can be added while notifyChange runs; the running loop keeps the
     * old snapshot.
     */
    private final List<ListenerChangeCallback> listeners = new CopyOnWriteArrayList<>();

    public static ListenerChangeNotifier getInstance() {
        return instance;
    }

    public void addListener(ListenerChangeCallback listener) {
        listeners.add(listener);
    }

    public void notifyChange(String type) {
        for (ListenerChangeCallback listener : listeners) {
            // Every listener gets the type with null data. A listener added twice is called twice.
            listener.onListenerChange(type, null);
        }
    }
}
