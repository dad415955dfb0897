/*
 * Static entry point that forwards loader calls to one replaceable LoaderService and builds lists
 * of loader task objects. Until setService installs an implementation, getService lazily creates
 * an empty service that returns false, null or 0 and ignores writes, so callers need no null
 * checks. getLoaders and getBaseLoaders create fresh task objects on every call. The remaining
 * static methods pass their key or object straight to static hooks and leave the Context unused.
 */
package san.u;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import san.be.getName;

public class LoaderFacade {

    /**
     * volatile makes a service set on one thread visible to the others. setService and getService
     * share one lock, so the lazy empty service never replaces one that was set.
     */
    private volatile static LoaderService service;

    /**
     * Each static forwarder calls the same-named method on the current service.
     */
    public interface LoaderService {

        boolean process(Context context, san.cr.MadsAd controller, boolean refresh, String loadStatus);

        void saveArray(JSONArray array);

        boolean matches(String loadStatus, String loadSign);

        @Nullable
        JSONArray loadArray();

        void putConfig(JSONObject object, String loadStatus, san.ee.setErrorMessage callback);

        boolean checkValues(String loadStatus, String statsJson, String loadSign);

        int getStatus();

        void cancelRunningItems();
    }

    static class EmptyLoaderService implements LoaderService {

        /**
         * Private, so only the enclosing class, in getService, creates instances.
         */
        private EmptyLoaderService() {
        }

        @Override
        public boolean process(Context context, san.cr.MadsAd controller, boolean refresh, String loadStatus) {
            return false;
        }

        @Override
        public void saveArray(JSONArray array) {
        }

        @Override
        public boolean matches(String loadStatus, String loadSign) {
            return false;
        }

        @Nullable
        @Override
        public JSONArray loadArray() {
            return null;
        }

        @Override
        public void putConfig(JSONObject object, String controller, san.ee.setErrorMessage callback) {
        }

        @Override
        public boolean checkValues(String loadStatus, String statsJson, String loadSign) {
            return false;
        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void cancelRunningItems() {
        }
    }

    /**
     * 基本请求任务，另加类型 7 对应的任务（如有）
     */
    public static List<getName> getLoaders() {
        List<getName> result = new ArrayList<>();
        result.add(new san.bm.setErrorMessage());
        result.add(new san.bm.getErrorMessage());
        result.add(new san.bm.getErrorCode());

        // createLoader(7) always returns a task, so this list holds four entries.
        getName task = createLoader(7);
        if (task != null) {
            result.add(task);
        }
        return result;
    }

    /**
     * 基本的请求任务
     */
    public static List<getName> getBaseLoaders() {
        // Arrays.asList returns a fixed-size list, so add or remove throw
        // UnsupportedOperationException, unlike the list from getLoaders.
        return Arrays.asList(new getName[]{new san.bm.setErrorMessage(), new san.bm.getErrorMessage(),
                new san.bm.getErrorCode()});
    }

    public static boolean process(Context context, san.cr.MadsAd controller, boolean isFromWH, String loadStatus) {
        return getService().process(context, controller, isFromWH, loadStatus);
    }

    public static void saveArray(JSONArray array) {
        getService().saveArray(array);
    }

    public static boolean matches(String loadStatus, String loadSign) {
        return getService().matches(loadStatus, loadSign);
    }

    @Nullable
    public static JSONArray loadArray() {
        return getService().loadArray();
    }

    public static void putConfig(JSONObject object, String controller, san.ee.setErrorMessage callback) {
        getService().putConfig(object, controller, callback);
    }

    public static boolean checkValues(String loadStatus, String statsJson, String loadSign) {
        return getService().checkValues(loadStatus, statsJson, loadSign);
    }

    public static int getStatus() {
        return getService().getStatus();
    }

    public static void cancelRunningItems() {
        getService().cancelRunningItems();
    }

    public static synchronized void setService(LoaderService service) {
        LoaderFacade.service = service;
    }

    /**
     * Every forwarder fetches the service on each call, so a later setService takes effect from
     * the next call onward.
     */
    public static synchronized LoaderService getService() {
        if (service == null) {
            service = new EmptyLoaderService();
        }
        return service;
    }

    @Nullable
    public static getName createLoader(int type) {
        // Only -3, 7 and -4 map to tasks; any other type returns null.
        if (type == -3) {
            return new san.ci.getErrorCode();
        }
        if (type == 7) {
            return new san.ci.getErrorMessage();
        }
        if (type == -4) {
            return new san.ci.setErrorMessage();
        }
        return null;
    }


    /**
     * Context is ignored here and in the following methods; each one hands its argument straight
     * to a static hook.
     */
    public static void write(Context context, String secrekey) {
        san.dr.TrackingHooks.AdError(secrekey);
    }

    public static void clear(Context context) {
        san.dr.TrackingHooks.AdError();
    }

    public static void put(Context context, Object obj) {
        san.dr.TrackingHooks.AdError(obj);
    }

    public static String readString(Context context, String secrekey) {
        return san.dr.TrackingHooks.getErrorCode(secrekey);
    }

    public static String read(Context context, String secrekey) {
        return san.dr.TrackingHooks.getErrorMessage(secrekey);
    }

    public static String readCached(Context context, String secrekey) {
        return san.dr.TrackingHooks.setErrorMessage(secrekey);
    }

    public static void remove(Context context, String secrekey) {
        san.dr.TrackingHooks.toString(secrekey);
    }
}
