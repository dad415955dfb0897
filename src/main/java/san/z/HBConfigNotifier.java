/*
 * Process-wide notifier that sends a list of HBResult objects to every registered
 * HBConfigListener. The listener list is static and guarded by its own lock for add, remove and
 * copy. notifyListeners copies the list under the lock and calls listeners outside it, so a
 * callback may add or remove listeners without a ConcurrentModificationException.
 */
package san.z;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知监听器的单例类
 */
public class HBConfigNotifier {

    private HBConfigNotifier() {
    }

    private static final List<HBConfigListener> listeners = new ArrayList<>();

    public interface HBConfigListener {
        void updateHBConfig(List<HBResult> formatList);
    }

    private static volatile HBConfigNotifier instance;

    /**
     * Double-checked locking on a volatile field creates the instance once and publishes it fully
     * built to other threads.
     */
    public static HBConfigNotifier getInstance() {
        if (instance == null) {
            synchronized (HBConfigNotifier.class) {
                if (instance == null) {
                    instance = new HBConfigNotifier();
                }
            }
        }
        return instance;
    }

    public void addListener(HBConfigListener listener) {
        synchronized (listeners) {
            // Duplicates are ignored, so each listener is called once per notification even if it
            // is added twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(HBConfigListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners(List<HBResult> formatList) {
        List<HBConfigListener> tempListeners;
        synchronized (listeners) {
            tempListeners = new ArrayList<>(listeners);
        }
        for (HBConfigListener listener : tempListeners) {
            listener.updateHBConfig(formatList);
        }
    }
}
