package san.x;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivatix.R;
import com.brivatix.offerwall.interfaces.ListenerChangeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the task screen: the task list, the page's empty view when it has none, and the error
 * panel when loading failed.
 */
public abstract class TaskPageFragment extends Fragment implements ListenerChangeCallback {

    /**
     * Backing list of the adapter. Items are kept across loads unless a load is a refresh, so
     * non-refresh results are appended.
     */
    protected final List<san.ai.TaskListResponse.TaskItem> taskItems = new ArrayList<>();
    protected com.brivatix.offerwall.interfaces.TaskScreenHost host;
    private TaskAdapter adapter;
    private View emptyContainer;
    private TaskErrorPanel errorPanel;

    /** The layout shown when the page has no tasks. */
    protected abstract int getEmptyLayoutRes();

    /** The page's name in the stats. */
    protected abstract String getPageName();

    /** Whether a task of this page can be taken from its row. */
    protected abstract boolean updateLoadStatus();

    /** Loads the page's tasks. */
    protected abstract void values();

    public void getPassengerHBParams() {
    }

    public void setTaskScreenHost(com.brivatix.offerwall.interfaces.TaskScreenHost host) {
        this.host = host;
    }

    public List<san.ai.TaskListResponse.TaskItem> buildParams() {
        return taskItems;
    }

    public BaseAdapter getTaskAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.offerwall_task_list_page, container, false);
        ListView list = root.findViewById(R.id.task_list);
        adapter = new TaskAdapter();
        list.setAdapter(adapter);
        emptyContainer = root.findViewById(R.id.empty_container);
        // The empty layout is attached to emptyContainer at once; onTasksLoaded decides whether it
        // shows.
        inflater.inflate(getEmptyLayoutRes(), (ViewGroup) emptyContainer, true);
        // No style is given, so every text and icon comes from the panel's defaults.
        errorPanel = new TaskErrorPanel(root, R.id.error_stub, R.layout.offerwall_error_panel, errorActions, null);
        // Hook for subclasses, called after the list, empty view and error panel exist.
        getErrorCode(root);
        return root;
    }

    protected void getErrorCode(View root) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, so the adapter is set before any result
        // arrives.
        values();
    }

    /**
     * Shows the loaded tasks (replacing the shown ones when refreshing), or the error panel when
     * the load failed.
     */
    public void onTasksLoaded(boolean refresh, boolean success, List tasks) {
        // A result that arrives before onCreateView is dropped.
        if (adapter == null) {
            return;
        }
        // On failure the panel shows and the list keeps its old items; on success the panel is
        // hidden.
        errorPanel.setVisible(!success);
        if (!success) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }
        if (refresh) {
            taskItems.clear();
        }
        // A refresh with a null list clears the page, so the empty view shows.
        if (tasks != null) {
            taskItems.addAll(tasks);
        }
        adapter.notifyDataSetChanged();
        emptyContainer.setVisibility(taskItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A click on a row's take button. */
    protected void onTaskClick(san.ai.TaskListResponse.TaskItem task) {
    }

    @Override
    public void onListenerChange(String key, Object value) {
    }

    private final TaskErrorPanel.ErrorActions errorActions = new TaskErrorPanel.ErrorActions() {
        @Override
        public void a(View contentView) {
        }

        @Override
        public void AdError() {
            values();
        }

        @Override
        public void setErrorMessage() {
            san.bt.NetUtils.openNetworkSettings(getActivity());
            NetworkOpeningDialog.showTemporarily(getActivity());
        }

        @Override
        public void getErrorCode() {
            san.cl.SanLog.debug("TaskPage", getPageName() + " no network");
        }
    };

    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return taskItems.size();
        }

        @Override
        public Object getItem(int position) {
            return taskItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field and the click listener are set again on each bind.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.offerwall_task_item, parent, false);
            san.ai.TaskListResponse.TaskItem task = taskItems.get(position);
            ((TextView) row.findViewById(R.id.task_title)).setText(task.getTitle());
            ((TextView) row.findViewById(R.id.task_desc)).setText(task.getErrorCode_3);
            ((TextView) row.findViewById(R.id.task_reward)).setText("+" + task.getName());
            View go = row.findViewById(R.id.task_go);
            // updateLoadStatus takes no row, so all rows get the same answer.
            go.setVisibility(updateLoadStatus() ? View.VISIBLE : View.GONE);
            go.setOnClickListener(v -> onTaskClick(task));
            return row;
        }
    }
}
