/*
 * Wraps the given AdError in a san.ad.getErrorCode object whose one method rethrows it. That
 * object is then passed to the execute call reached through san.ei.getErrorCode.
 */
package san.y;

/**
 * 广告错误统一处理器.
 */
public final class AdErrorDispatcher {

    public static void dispatch(final AdError error) {
        san.ad.getErrorCode r = new san.ad.getErrorCode() {
            @Override
            public void getErrorCode() throws AdError {
                throw error;
            }
        };
        san.ei.getErrorCode.getErrorCode().setErrorMessage().getErrorMessage().execute(r);
    }
}
