package san.eh;

import androidx.fragment.app.Fragment;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import org.json.JSONObject;

import san.as.AbstractRewardDialog;

/**
 * Asks the task server to retry a task: a POST of the task to the "task_retry" URL of the cloud
 * config's san_urls. The answer reaches the callback on the main thread, null when the request
 * failed or the page is gone.
 */
public class TaskRetryRequest {

    /**
     * The default only logs. Override onResult to act on the result, which may be null.
     */
    public static class RetryResultCallback {
        public void onResult(san.ai.TaskActionResult result) {
            san.cl.SanLog.debug("TaskRetry", "result code " + (result == null ? null : result.getCode()));
        }
    }

    public static void requestRetry(final Fragment owner, final AbstractRewardDialog.Params params, final RetryResultCallback callback) {
        TaskHelper.getInstance().run(new Task() {
            private san.ai.TaskActionResult result;

            @Override
            public void execute() throws Exception {
                JSONObject body = new JSONObject();
                body.put("action", "retry");
                // adId is sent as task_id and slotId as pkg.
                body.put("task_id", params.adId);
                body.put("pkg", params.slotId);
                body.put("user_id", san.ea.GameLoginManager.getInstance().getUserId());
                // Both timeouts are 10000 ms.
                san.dl.HttpResponse response = san.bt.HttpUtils.post("task_retry",
                        san.ay.ServerUrls.getUrl("task_retry", ""), null, body.toString().getBytes("UTF-8"), 10000, 10000);
                // A body that is not JSON throws here. callBack then receives the exception and
                // reports null.
                result = new san.ai.TaskActionResult(new JSONObject(response.AdError()));
            }

            @Override
            public void callBack(Exception e) {
                // isAdded is checked only when the result is delivered. A fragment detached during
                // the request gets null even when the request succeeded.
                callback.onResult(e == null && owner.isAdded() ? result : null);
            }
        });
    }
}
