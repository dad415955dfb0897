/*
 * AdError subtype that only wraps a cause and adds no behaviour of its own.
 */
package san.y;

public class WrappedAdError extends AdError {

    public WrappedAdError(Throwable th) {
        super(th);
    }
}
