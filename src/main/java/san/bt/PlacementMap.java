package san.bt;

import java.util.HashMap;

/**
 * Map from placement id to a value of that placement, such as its ad level string.
 */
public class PlacementMap<T> extends HashMap<String, T> {
}
