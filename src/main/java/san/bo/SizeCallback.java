package san.bo;

import java.util.Map;

/**
 * Simple callback interface to receive package sizes.
 */
public interface SizeCallback {
    /**
     * Called when package sizes are received.
     *
     * @param sizes The received sizes.
     */
    void setSizes(Map<String, Long> sizes);
}
