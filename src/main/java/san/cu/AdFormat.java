/*
 * Loads a value by asking a listener for it by name, optionally passes it through a merger, and
 * hands results or failures back to that same listener. Each callback gets a flag that is true
 * only when the name is null.
 */
package san.cu;

public class AdFormat<T> extends san.cu.toString<T> {

    /**
     * Combines the loaded value before it is returned.
     */
    public interface getErrorMessage<T> {
        /**
         * When called from setErrorMessage(), the first flag is true for a null name and the
         * second is always true.
         */
        T getErrorCode(boolean z, boolean z2, T t);
    }

    public interface toString<T> extends san.cu.toString.getErrorCode {
        void setErrorMessage(boolean z, Throwable th);

        void toString(boolean z, T t);

        T getErrorMessage(String name) throws Exception;
    }

    private final getErrorMessage<T> merger;
    private final String name;

    public AdFormat(toString<T> listener, getErrorMessage merger, String str) {
        super(listener);
        this.name = str;
        this.merger = merger;
    }

    @SuppressWarnings("unchecked")
    protected toString<T> listener() {
        // Unchecked cast of the superclass's stored object to this class's listener type.
        return (toString) super.getErrorMessage();
    }

    @Override
    protected T setErrorMessage() throws Exception {
        T t = listener().getErrorMessage(this.name);
        getErrorMessage<T> merger = this.merger;
        // With no merger, the loaded value is returned unchanged.
        return merger != null ? merger.getErrorCode(this.name == null, true, t) : t;
    }

    @Override
    protected void toString(T value) {
        // Without a listener, the value is not delivered anywhere.
        if (listener() != null) {
            toString listener = listener();
            boolean z = false;
            if (this.name == null) {
                z = true;
            }
            listener.toString(z, value);
        }
    }

    @Override
    protected void setErrorMessage(Throwable th) {
        if (listener() != null) {
            toString listener = listener();
            boolean z = false;
            if (this.name == null) {
                z = true;
            }
            // Same null-name flag as in toString(T), so both callbacks report the same case.
            listener.setErrorMessage(z, th);
        }
    }
}
