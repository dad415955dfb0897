package san.bt;

import com.brivatix.ads.base.IBeylaIdHelper;

/**
 * Static holder for the IBeylaIdHelper. Every call goes through getHelper, so none of them works
 * on a null helper.
 */
public class BeylaIdProvider {

    private static IBeylaIdHelper helper;

    /**
     * Without an injected helper, calls fall back to a no-op default.
     */
    public static void forceInitBeylaId() {
        getHelper().forceInitBeylaId();
    }

    public static String getBeylaId() {
        return getHelper().getBeylaId();
    }

    /**
     * Replaces the helper for all later calls; passing null restores the default on next use.
     */
    public static void setHelper(IBeylaIdHelper helper) {
        BeylaIdProvider.helper = helper;
    }

    /**
     * The default is created lazily without locking. It holds no state, so if two threads race
     * here, either instance serves.
     */
    private static IBeylaIdHelper getHelper() {
        if (helper == null) {
            helper = new DefaultBeylaIdHelper();
        }
        return helper;
    }

    static class DefaultBeylaIdHelper implements IBeylaIdHelper {

        private DefaultBeylaIdHelper() {
        }

        @Override
        public void forceInitBeylaId() {

        }

        @Override
        public String getBeylaId() {
            // The default returns an empty id instead of null.
            return "";
        }
    }
}
