package san.x;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.brivatix.R;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.util.List;

public class TaskRedownloader {
    private final Context context;
    /**
     * Must be set before AdError$ErrorCode, which passes it on as is.
     */
    private san.ai.TaskAdInfo task;

    /**
     * Goes on with a task the user was about to leave: downloads its app again.
     */
    public TaskRedownloader(Context context) {
        this.context = context;
    }

    public void setTask(san.ai.TaskAdInfo task) {
        this.task = task;
    }

    public void AdError$ErrorCode(String ampAppId) {
        // The source is always "task_dialog", and no result callback is given.
        san.ea.TaskActionHelper.onTaskClick(context, task, "task_dialog", ampAppId, null);
    }

    /**
     * The "tasks" page: the server's task list. Taking a task downloads its app; a failed download
     * asks the screen for the retry dialog, an installed app reloads the list.
     */
    public static class TaskListFragment extends TaskPageFragment {

        public interface InstallListener {
            void onPackageInstalled(String packageName, long time);
        }

        private PackageReceiver packageReceiver;
        /**
         * Reloads the whole list on each call; the package name and time are unused.
         */
        private final InstallListener installListener = (packageName, time) -> values();

        public static TaskListFragment newInstance(String missionFrom, int taskTabType) {
            Bundle args = new Bundle();
            args.putString("portal", missionFrom);
            args.putInt("tasks_tab", taskTabType);
            TaskListFragment fragment = new TaskListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI, so the filter needs this scheme to match
            // them.
            filter.addDataScheme("package");
            // Registered here and unregistered in onDestroy, so each created fragment holds
            // exactly one registration.
            packageReceiver = new PackageReceiver(this);
            requireContext().registerReceiver(packageReceiver, filter);
        }

        @Override
        public void onDestroy() {
            requireContext().unregisterReceiver(packageReceiver);
            super.onDestroy();
        }

        public InstallListener getErrorCode() {
            // Null once the fragment is not added, so callers do not reload a page that is gone.
            return isAdded() ? installListener : null;
        }

        /**
         * clearData is ignored; the list always reloads.
         */
        public void reloadTasks(boolean clearData) {
            values();
        }

        /**
         * cursor is ignored. A refresh with no tasks empties the list and shows the empty view.
         */
        public void clearTasks(String cursor) {
            onTasksLoaded(true, true, null);
        }

        private String getPortal() {
            // "task" when there are no arguments or no "portal" key.
            return getArguments() == null ? "task" : getArguments().getString("portal", "task");
        }

        @Override
        protected void values() {
            TaskHelper.getInstance().run(new Task() {
                private List<san.ai.TaskListResponse.TaskItem> tasks;

                @Override
                public void execute() throws Exception {
                    // Runs off the UI thread; tasks stays null if the request throws.
                    tasks = san.ai.MyTasksViewModel.requestTasks("tasks", getPortal());
                }

                @Override
                public void callBack(Exception e) {
                    if (e != null) {
                        san.cl.SanLog.warn("TaskList", "load failed: " + e.getMessage());
                    }
                    // Always a refresh, so each successful load replaces the list. A failure keeps
                    // the old items and shows the error panel.
                    TaskListFragment.this.onTasksLoaded(true, e == null, tasks);
                }
            });
        }

        @Override
        protected void onTaskClick(san.ai.TaskListResponse.TaskItem task) {
            san.as.AbstractRewardDialog.Params params = new san.as.AbstractRewardDialog.Params().from(task);
            san.ea.TaskActionHelper.onTaskClick(getActivity(), params.adItem, getPortal(), task.getExt(),
                    (code, msg) -> {
                        san.cl.SanLog.debug("TaskList", "download result " + code + " " + msg);
                        // Code 4 asks the screen to show the reward dialog with position 0.
                        if (code == 4) {
                            com.brivatix.offerwall.interfaces.ListenerBus.getInstance().notifyListeners("GAME_SHOW_CPI_TASK_GO", 0);
                        }
                    });
        }

        @Override
        protected int getEmptyLayoutRes() {
            return R.layout.offerwall_tasks_empty_layout;
        }

        @Override
        protected String getPageName() {
            return "task_list";
        }

        @Override
        protected boolean updateLoadStatus() {
            return true;
        }
    }
}
