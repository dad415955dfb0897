/*
 * Checked exception base for ad errors, built only from a wrapped cause.
 */
package san.y;

/**
 * 广告错误基类.
 */
public class AdError extends Exception{
    public AdError(Throwable th) {
        super(th);
    }
}
