package san.ah;

import san.ap.AdError;
import san.ap.AdError$ErrorCode;
import san.ap.AdFormat;
import san.ap.getErrorCode;
import san.ap.toString;
import san.ap.values;

/**
 * 缓存请求工厂
 */
public class RequestWrapperFactory {

    /**
     * Returns null for any name other than the four listed; callers must skip null results.
     */
    public static toString create(getErrorCode etBean) {
        toString ret = null;
        // Switching on a null name throws NullPointerException.
        switch(etBean.getName()) {
            case "AD_RequestHandle":
                ret = new AdError(etBean);
                break;
            case "AD_RequestHandleEX":
                ret = new values(etBean);
                break;
            case "AD_RequestHandle_S":
                ret = new AdError$ErrorCode(etBean);
                break;
            case "AD_StartLoad":
                ret = new AdFormat(etBean);
                break;
        }
        return ret;
    }
}
