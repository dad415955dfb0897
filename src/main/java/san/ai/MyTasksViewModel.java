package san.ai;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks for the "my tasks" page, and the task list request both pages make: a POST of
 * the page and the user to the "task_list" URL of the cloud config's san_urls.
 */
public class MyTasksViewModel extends ViewModel {
    private final MutableLiveData<List<TaskListResponse.TaskItem>> myTasks = new MutableLiveData<>();

    public LiveData<List<TaskListResponse.TaskItem>> getMyTasks() {
        return myTasks;
    }

    /**
     * Reloads the tasks taken on this device (those whose app has a download state); on failure
     * the last list stays.
     */
    public void loadMyTasks() {
        // postValue works from any thread, so the list can be published from inside the task.
        TaskHelper.getInstance().run(new Task() {
            @Override
            public void execute() throws Exception {
                List<TaskListResponse.TaskItem> taken = new ArrayList<>();
                for (TaskListResponse.TaskItem item : requestTasks("my_tasks", "task")) {
                    if (san.bn.CpiSettings.contains(item.setLoaderClassName())) {
                        taken.add(item);
                    }
                }
                myTasks.postValue(taken);
            }
        });
    }

    public static List<TaskListResponse.TaskItem> requestTasks(String page, String channel) throws Exception {
        String url = san.ay.ServerUrls.getUrl("task_list", "");
        // An absent or empty URL fails before the body is built or any request is sent.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("no task_list url");
        }
        JSONObject body = new JSONObject();
        body.put("page", page);
        body.put("channel", channel);
        body.put("user_id", san.ea.GameLoginManager.getInstance().getUserId());
        body.put("token", san.ea.GameLoginManager.getInstance().getToken());
        body.put("anti_token", san.ea.AntiTokenHelper.getAntiTokenJson(san.ea.OfferwallContext.getContext()));
        // Both timeouts are 10000. The body is the JSON text encoded as UTF-8.
        san.dl.HttpResponse response = san.bt.HttpUtils.post("task_list", url, null,
                body.toString().getBytes("UTF-8"), 10000, 10000);
        // The body is parsed before the status check, so a non-JSON reply throws JSONException
        // rather than the failure message below.
        TaskListResponse tasks = new TaskListResponse(new JSONObject(response.AdError()));
        // Both the HTTP status and the response's own code must be 200.
        if (response.getErrorMessage() != 200 || tasks.getCode() != 200) {
            throw new IllegalStateException("task list failed: " + response);
        }
        // Never null: TaskListResponse keeps an empty list when data, items or the items array is
        // missing or empty.
        return tasks.getTaskItems().getItems();
    }
}
