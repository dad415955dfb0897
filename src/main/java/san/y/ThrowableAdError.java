/*
 * AdError subtype that only wraps a cause and adds no behaviour of its own.
 */
package san.y;

public class ThrowableAdError extends AdError {

    public ThrowableAdError(Throwable th) {
        super(th);
    }
}
