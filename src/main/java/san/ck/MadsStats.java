/*
 * Builds ad statistics events as string-keyed maps and hands them to AdStatsHelper, logging each
 * event through SanLog. The load-result and action reporters fill fields from their arguments or a
 * MadsAd, while show, click and click-back share fillCommonParams for a common field set. Most
 * reporters catch any exception and log it, so a failed report drops the event instead of reaching
 * the caller. Creative download start and result reports share downloadStartTimes, keyed by the
 * "url" entry, so a start must be reported before its result for a real elapsed time. Preload
 * reports are gated by MadsCloudConfig, and creative download reports by
 * san.az.setErrorMessage.getName().
 */
package san.ck;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brivatix.api.SanAdSdk;
import com.brivatix.common.stats.AdStatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import san.bt.AppContextHolder;
import san.cr.ProductInfo;

public class MadsStats {

    /**
     * Maps a creative URL to the millisecond time its download start was reported; a second start
     * for the same URL overwrites the first.
     */
    private static final HashMap<String, Long> downloadStartTimes = new HashMap<>();

    /**
     * 上报加载结果
     */
    public static void reportLoadResult(boolean success, String placementId, String rid, String sid, boolean hasFill, int errorCode, String errorMessage, String currentLoader, long time) {
        // Delegates with the source flag "-2", which reportLoadResultWithCode passes on to
        // AdStatsHelper.putAboutInstallParam.
        reportLoadResultWithCode(success, placementId, rid, sid, hasFill, errorCode, errorMessage, currentLoader, time, "-2");
    }

    /**
     * 上报加载结果
     */
    public static void reportLoadResultWithCode(boolean success, String placementId, String rid, String sid, boolean hasFill, int errorCode, String errorMessage, String currentLoader, long time, String sourceFlag) {
        try {
            // Insertion order is kept, so the logged map lists fields in the order put below;
            // booleans and numbers become strings via + "", e.g. success true gives "true" and
            // errorCode 0 gives "0".
            LinkedHashMap<String, String> info = new LinkedHashMap<String, String>();
            info.put("success", success + "");
            info.put("placement_id", placementId);
            info.put("has_fill", hasFill + "");
            info.put("ret_code", errorCode + "");
            info.put("msg", errorMessage);
            info.put("host", san.ay.ServerUrls.getErrorMessage());
            info.put("portal", currentLoader);
            info.put("duration", time + "");
            info.put("rid", rid);
            info.put("sid", sid);
            // Adds the install-related fields chosen by sourceFlag into the same map before it is
            // sent.
            AdStatsHelper.putAboutInstallParam(sourceFlag, info);
            // The value of getRemainedDelayTime.getErrorCode() is passed where sendEvent expects a
            // Context, as in the other reporters here.
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_LoadResult", info);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsResult error : " + e.getMessage());
        }
    }

    /**
     * 上报广告交互操作
     */
    public static void reportAction(int which, san.cr.MadsAd cpiAd, String mAdSourceType, int click_between_show) {

        try {
            HashMap<String, String> info;
            info = new LinkedHashMap<String, String>();
            // A null cpiAd throws here; the catch below logs it and no "Mads_Action" event is
            // sent.
            info.put("ad_id", cpiAd.hasDelayTimeRestrictions());
            info.put("result", which + "");
            info.put("placement_id", cpiAd.setLoadStartTime());
            info.put("creative_id", cpiAd.getRid());
            info.put("dtp", cpiAd.getLoaderClassName() + "");
            info.put("did", cpiAd.setLoaderClassName() + "");
            info.put("sourcetype", mAdSourceType);
            info.put("effect_type", click_between_show + "");
            // Offline state is encoded as "1" or "0" from AdFormat().
            info.put("offline", cpiAd.AdFormat() ? "1" : "0");
            info.put("rid", cpiAd.setNetworkId());
            info.put("sid", cpiAd.updateLoadStatus());
            info.put("ad_cache", cpiAd.initializeInActivity());

            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_Action", info);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsAction error : " + e.getMessage());
        }
    }

    /**
     * 上报广告展示
     */
    public static void reportShow(san.cr.MadsAd cpiAd) {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            fillCommonParams(cpiAd, params);
            // gp_version comes from san.bt.values.AdError applied to the same context that is used
            // for sending.
            params.put("gp_version", san.bt.values.AdError(getRemainedDelayTime.getErrorCode()));
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_Show", params);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsShow error : " + e.getMessage());
        }
    }

    /**
     * 上报广告点击
     */
    public static void reportClick(int errorCode, int jumpType, san.cr.MadsAd cpiAd, String mAdSourceType, long timeDiff) {

        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            fillCommonParams(cpiAd, params);
            // The result field carries the errorCode argument, and trig carries jumpType.
            params.put("result", errorCode + "");
            params.put("duration", timeDiff + "");
            params.put("trig", jumpType + "");
            params.put("sourcetype", mAdSourceType);
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_Click", params);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsClick error : " + e.getMessage());
        }
    }

    /**
     * 上报广告点击返回
     */
    public static void reportClickBack(san.cr.MadsAd cpiAd, String timeDiff) {
        try {
            LinkedHashMap<String, String> info = new LinkedHashMap<String, String>();
            fillCommonParams(cpiAd, info);
            // Duration arrives already as a string here, unlike reportClick, which formats a long.
            info.put("duration", timeDiff);

            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_ClickBack", info);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsClickBack error : " + e.getMessage());
        }
    }

    /**
     * Fills the fields shared by the show, click and click-back events; the placement id is
     * written under both "pid" and "placement_id". Exceptions other than JSONException propagate
     * to the calling reporter, which logs them and drops the event.
     */
    private static void fillCommonParams(san.cr.MadsAd cpiAd, HashMap<String, String> params) {
        params.put("ad_id", cpiAd.hasDelayTimeRestrictions());
        getMinIntervalToStart finished = cpiAd.hasFinished();
        // pkgName is an empty string when hasFinished() returns null.
        params.put("pkgName", finished != null ? finished.setErrorMessage() : "");
        params.put("pid", cpiAd.setLoadStartTime());
        params.put("placement_id", cpiAd.setLoadStartTime());
        params.put("creative_id", cpiAd.getRid());
        // The ad type is "jstag" when san.cr.CreativeTypes.AdError accepts the ad, and "native"
        // otherwise.
        params.put("adtype", san.cr.CreativeTypes.AdError(cpiAd) ? "jstag" : "native");
        // tm is the wall-clock time when the report is built.
        params.put("tm", System.currentTimeMillis() + "");
        params.put("rid", cpiAd.setNetworkId());
        params.put("sid", cpiAd.updateLoadStatus());
        params.put("dtp", cpiAd.getLoaderClassName() + "");
        params.put("did", cpiAd.setLoaderClassName() + "");
        params.put("cpiparam", cpiAd.getLoadStartTime());
        params.put("offline", cpiAd.AdFormat() ? "1" : "0");
        // lpstatus has three states: "0" when getHBResultData() is null, otherwise "1" when its
        // setErrorMessage() is true and "2" when false.
        params.put("lpstatus", cpiAd.getHBResultData() != null ? (cpiAd.getHBResultData().setErrorMessage() ? "1" : "2") : "0");
        params.put("formatid", cpiAd.isRunning() + "");
        params.put("creative_type", san.cq.toString.getErrorCode(cpiAd));
        AdStatsHelper.putAboutInstallParam(cpiAd.AdSourceHelper(), params);

        // 放在 exfo 中的参数
        JSONObject jsonObject = new JSONObject();
        // A JSONException in the puts below skips s_rid and exfo but keeps every field already in
        // params, and the event is still sent.
        try {
            jsonObject.put("amp_app_id", cpiAd.getRemainedDelayTime());
            int jumpType = cpiAd.getAdType();
            // Reads cloud setting "c_d", passing !SanAdSdk.isForceGpType() as the second argument;
            // the result becomes open_inner_xz "true" or "false".
            boolean isXz = san.u.AdCloudSettings.getErrorCode("c_d", !SanAdSdk.isForceGpType());
            jsonObject.put("jump_type", String.valueOf(jumpType));
            jsonObject.put("open_inner_xz", isXz ? "true" : "false");
            jsonObject.put("ad_cache", cpiAd.initializeInActivity());

            // s_rid goes into the top-level params, not into exfo, and only when the stats info is
            // non-empty.
            if (!TextUtils.isEmpty(cpiAd.getStatsInfo())) {
                params.put("s_rid", cpiAd.getStatsInfo());
            }

            // All extra fields travel as one JSON string under "exfo".
            params.put("exfo", jsonObject.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends a caller-built map under a caller-chosen event id without adding fields.
     */
    public static void reportJsTag(String action, HashMap<String, String> info) {
        try {
            sendEvent(getRemainedDelayTime.getErrorCode(), action, info);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsForJsTag error : " + e.getMessage());
        }
    }

    /**
     * All values are taken as strings; the creative id key here is "creativeid", with no
     * underscore.
     */
    public static void reportDeeplinkResult(String rid, String adId, String pid, String placementId, String creativeId, String fromAction, String errorCode, String errorMessage, String pkgName, String deeplinkUrl) {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("rid", rid);
            params.put("ad_id", adId);
            params.put("pid", pid);
            params.put("placement_id", placementId);
            params.put("creativeid", creativeId);
            params.put("deeplink_portal", fromAction);
            params.put("deeplink_result", errorCode);
            params.put("fail_reason", errorMessage);
            params.put("tm", System.currentTimeMillis() + "");
            params.put("pkgName", pkgName);
            params.put("deeplinkurl", deeplinkUrl);
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_Deeplink_Result", params);

        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsDeepLinkResult error : " + e.getMessage());
        }
    }

    /**
     * Returns without sending when the cloud config check fails; unlike most reporters, it uses
     * the caller's context and has no try/catch.
     */
    public static void reportPreloadStart(@NonNull Context context, int preloadSize) {
        if (!san.cb.MadsCloudConfig.setLocalExtras()) {
            san.cl.SanLog.getErrorCode("Stats.Mads", "#statsAdPreloadStart cloud config not allow to stats");
            return;
        }
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("idsSize", preloadSize + "");
        MadsStats.sendEvent(context, "Mads_Preload_Start", info);
    }

    /**
     * A null list is sent as the literal "null"; otherwise List.toString gives a value such as
     * "[a, b]".
     */
    public static void reportPreloadResult(@NonNull Context context, @NonNull String adsHonorId, List<String> preloadSuccessList) {
        if (!san.cb.MadsCloudConfig.setLocalExtras()) {
            san.cl.SanLog.getErrorCode("Stats.Mads", "#statsAdPreloadResult cloud config not allow to stats");
            return;
        }
        // An empty or null adsHonorId ends the report silently, after the cloud check.
        if (TextUtils.isEmpty(adsHonorId)) {
            return;
        }
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("adsHonorId", adsHonorId);
        info.put("succeed_ids", preloadSuccessList == null ? "null" : preloadSuccessList.toString());
        MadsStats.sendEvent(context, "Mads_Preload_Result", info);

    }

    /**
     * Sent through sendRandomEvent, so it goes to AdStatsHelper.onRandomEvent instead of onEvent.
     */
    public static void reportResFromDb(boolean isDisPlay, String placementId, String adId, String creativeId, boolean isOffLine, String source) {
        try {

            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("result", isDisPlay ? "1" : "0");
            params.put("placement_id", placementId);
            params.put("ad_id", adId);
            params.put("creative_id", creativeId);
            params.put("if_offline", isOffLine ? "1" : "0");
            params.put("type", source);

            sendRandomEvent(getRemainedDelayTime.getErrorCode(), "Mads_ResReadyStatus", params);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsResultFormDB error : " + e.getMessage());
        }
    }

    public static void reportRetryResult(boolean b, String pid, String ad_id, String rid, long start_time) {
        try {
            HashMap<String, String> params = new LinkedHashMap<>();
            params.put("result", b ? "1" : "0");
            params.put("placement_id", pid);
            params.put("ad_id", ad_id);
            params.put("creative_id", rid);
            // Math.abs keeps duration non-negative; e.g. start_time 1000 and now 1500 give "500",
            // and a start_time of 2000 also gives "500".
            params.put("duration", Math.abs(System.currentTimeMillis() - start_time) + "");
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_ResRetryResult", params);
        } catch (Exception e) {
            san.cl.SanLog.AdError("Stats.Mads", "statsMadsRetryResult error : " + e.getMessage());
        }
    }

    /**
     * An empty map sends nothing; the start time is recorded only when the san.az gate is true, so
     * a result whose start was not recorded reports usetime "-1". The caller's map is changed by
     * the added source_batch.
     */
    public static void reportCreativeDownStart(HashMap<String, String> stparams) {
        if (stparams.isEmpty()) {
            return;
        }
        if (san.az.setErrorMessage.getName()) {
            markDownloadStart(stparams.get("url"));
            stparams.put("source_batch", san.bi.MediaUris.AdError);
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_CreativeDownStart", stparams);
        }
    }

    /**
     * A null map sends nothing; the same gate controls sending, and the caller's map gains usetime
     * and source_batch.
     */
    public static void reportCreativeDownResult(HashMap<String, String> stparams) {
        if (stparams == null) {
            return;
        }
        if (san.az.setErrorMessage.getName()) {
            // Elapsed milliseconds since the matching start; e.g. a start at 10000 and a result at
            // 12500 give usetime "2500", and no recorded start gives "-1".
            long start = getDownloadElapsed(stparams.get("url"));
            stparams.put("usetime", start + "");
            stparams.put("source_batch", san.bi.MediaUris.AdError);
            sendEvent(getRemainedDelayTime.getErrorCode(), "Mads_CreativeDownResult", stparams);
        }
    }

    private static void markDownloadStart(String creativeUrl) {
        downloadStartTimes.put(creativeUrl, System.currentTimeMillis());
    }

    private static long getDownloadElapsed(String creativeUrl) {
        // Checking containsKey first avoids unboxing a null Long when no start was recorded.
        if (!downloadStartTimes.containsKey(creativeUrl)) {
            return -1;
        }
        return System.currentTimeMillis() - downloadStartTimes.get(creativeUrl);
    }

    /**
     * Hands the map to AdStatsHelper.onEvent first, then logs the event id with the map's
     * contents; a null map throws in the log step.
     */
    public static void sendEvent(Context context, String eventId, HashMap<String, String> info) {
        AdStatsHelper.onEvent(context, eventId, info);
        san.cl.SanLog.toString("Stats.Mads", "#onEvent[" + eventId + "] " + info.toString());
    }

    /**
     * Same as sendEvent but through AdStatsHelper.onRandomEvent; only reportResFromDb uses it.
     */
    private static void sendRandomEvent(Context context, String eventId, HashMap<String, String> info) {
        AdStatsHelper.onRandomEvent(context, eventId, info);
        san.cl.SanLog.toString("Stats.Mads", "#onRandomEvent[" + eventId + "]  Info = " + info.toString());
    }

}
