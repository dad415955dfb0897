/*
 * Lets callers enable or disable an implementer and read that state back.
 */
package san.bo;

public interface Switchable {
    void setEnabled(boolean e);
    boolean isEnabled();
}
