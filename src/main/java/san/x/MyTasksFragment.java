/*
 * Shows a task list page on top of TaskPageFragment, fed by a MyTasksViewModel shared at activity
 * scope. onCreate observes the view model's task list and hands each update to the base class
 * through onTasksLoaded. onResume, values() and the LKEY_REWARD_DIALOG bus event each ask for a
 * fresh load through hasHBSucceed. The bus registration made in onCreate is undone in onDestroy,
 * so the two must stay paired.
 */
package san.x;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.brivatix.R;

import java.util.List;

public class MyTasksFragment extends TaskPageFragment {

    private san.ai.MyTasksViewModel viewModel;
    private ActionListener actionListener;

    /**
     * Arguments go into the fragment's Bundle under "portal" and "tasks_tab", which Android keeps
     * when it recreates the fragment.
     */
    public static MyTasksFragment newInstance(String portal, int taskTabType) {
        Bundle args = new Bundle();
        args.putString("portal", portal);
        args.putInt("tasks_tab", taskTabType);
        MyTasksFragment fragment = new MyTasksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the provider to the activity gives every fragment in that activity the same view
        // model instance, and getActivity() must be non-null at this point.
        viewModel = new ViewModelProvider(getActivity()).get(san.ai.MyTasksViewModel.class);
        // If getMyTasks() returns null, nothing is observed, so later loads never reach the list.
        if (viewModel.getMyTasks() != null) {
            viewModel.getMyTasks().observe(this, rawValue -> {
                List tasks = (List) rawValue;
                // Updates arriving while getTaskAdapter() is null are dropped, not queued.
                if (getTaskAdapter() != null) {
                    onTasksLoaded(true, true, tasks);
                }
            });
        }
        com.brivatix.offerwall.interfaces.ListenerBus.getInstance().addListener("LKEY_REWARD_DIALOG", this);
    }

    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        getPassengerHBParams();
    }

    public void onDestroy() {
        com.brivatix.offerwall.interfaces.ListenerBus.getInstance().removeListener("LKEY_REWARD_DIALOG", this);
        super.onDestroy();
    }

    protected int getEmptyLayoutRes() {
        return R.layout.offerwall_my_tasks_empty_layout;
    }

    protected void getErrorCode(View root) {
        super.getErrorCode(root);
        // The btn_go_tasks button passes clicks to actionListener and does nothing until
        // setActionListener has been called.
        root.findViewById(R.id.btn_go_tasks).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }

    protected void values() {
        hasHBSucceed();
    }

    public void getPassengerHBParams() {
        hasHBSucceed();
    }

    public boolean hasFinished() {
        return false;
    }

    public void onListenerChange(String key, Object value) {
        super.onListenerChange(key, value);

        if ("LKEY_REWARD_DIALOG".equals(key)) {
            // The base class's taskItems are emptied before the reload is requested.
            super.taskItems.clear();
            getPassengerHBParams();
        }
    }

    protected String getPageName() {
        return "my_task";
    }

    protected boolean updateLoadStatus() {
        return false;
    }

    public void hasHBSucceed() {
        // viewModel is only assigned in onCreate, so a call before then does nothing.
        if (viewModel != null) {
            viewModel.loadMyTasks();
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public interface ActionListener {
        void onAction();
    }
}
