/*
 * Lazily builds one shared plugin list holding a single san.bl.setErrorMessage. Every caller gets
 * that same list.
 */
package san.af;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {

    private static List<san.aq.setErrorMessage> plugins = null;

    public synchronized static List<san.aq.setErrorMessage> getPlugins() {
        if (null == plugins) {
            plugins = new ArrayList<>();
            plugins.add(new san.bl.setErrorMessage());
        }
        return plugins;
    }

}
