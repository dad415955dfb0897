/*
 * Chooses which SelfCheckEvent subclass wraps a stored EventRecord, going by the record's name;
 * SelfChecker.loadRequests calls it to turn raw log records into typed events.
 */
package san.ah;

import san.ap.RequestHandleEvent;
import san.ap.RequestHandleSEvent;
import san.ap.StartLoadEvent;
import san.ap.EventRecord;
import san.ap.SelfCheckEvent;
import san.ap.RequestHandleExEvent;

/**
 * 缓存请求工厂
 */
public class RequestWrapperFactory {

    /**
     * Any name other than the four cases leaves ret null, so callers must drop null results; a
     * null name throws NullPointerException from the string switch.
     */
    public static SelfCheckEvent create(EventRecord etBean) {
        SelfCheckEvent ret = null;
        switch(etBean.getName()) {
            case "AD_RequestHandle":
                ret = new RequestHandleEvent(etBean);
                break;
            case "AD_RequestHandleEX":
                ret = new RequestHandleExEvent(etBean);
                break;
            case "AD_RequestHandle_S":
                ret = new RequestHandleSEvent(etBean);
                break;
            case "AD_StartLoad":
                ret = new StartLoadEvent(etBean);
                break;
        }
        return ret;
    }
}
