package san.x;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brivatix.R;
import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two-tab task screen: the task list at index 0 and "my tasks" at index 1. Tab indexes used
 * elsewhere depend on this order.
 */
public class TaskScreenFragment extends Fragment implements com.brivatix.offerwall.interfaces.TaskScreenHost {

    /**
     * Set in onCreate. getString may leave it null, which getCurrentChannel treats as empty.
     */
    private String missionFrom = "";
    protected setErrorMessage tabLayout;
    private ViewPager viewPager;
    private TaskPagerAdapter adapter;

    /**
     * Handles "GAME_SHOW_CPI_TASK_GO". The payload must be an Integer or the cast throws. The
     * dialog is shown after 500 ms, and only if this fragment is still visible.
     */
    private final com.brivatix.offerwall.interfaces.ListenerChangeCallback listener = (s, o) -> {
        if (s.equals("GAME_SHOW_CPI_TASK_GO")) {
            // The visibility check runs when the 500 ms delay ends, not when the event arrives.
            TaskHelper.getInstance().run(new Task.UICallBackTask(500) {
                @Override
                public void callBackOnUIThread() {
                    if (!isVisible()) {
                        return;
                    }

                    ((san.as.AbstractRewardDialog) san.as.values.newInstance())
                            .setParams(new san.as.AbstractRewardDialog.Params().setAdType(4).setAdPosition((Integer) o))
                            .setErrorMessage(getActivity());
                }
            });
        }
    };

    /**
     * The order gives the tab index: "tasks" first, "my_tasks" second.
     */
    private final List<san.ai.TaskTab> tabs = new ArrayList<>();

    /**
     * Created lazily by the adapter and kept for reloads; null until the pager first asks for that
     * tab.
     */
    private TaskRedownloader.TaskListFragment taskListFragment;
    private MyTasksFragment myTasksFragment;

    public static TaskScreenFragment newInstance() {
        return new TaskScreenFragment();
    }

    protected int getLayoutRes() {
        return R.layout.offerwall_task_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate so missionFrom is set before any later
        // lifecycle use.
        if (getArguments() != null) {
            missionFrom = getArguments().getString("game_mission_from");
        }
        super.onCreate(savedInstanceState);
        // Registers the listener for "GAME_SHOW_CPI_TASK_GO" each time the fragment is created.
        com.brivatix.offerwall.interfaces.ListenerBus.getInstance().addListener("GAME_SHOW_CPI_TASK_GO", listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the add in onCreate, so the bus drops this fragment's listener.
        com.brivatix.offerwall.interfaces.ListenerBus.getInstance().removeListener("GAME_SHOW_CPI_TASK_GO", listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        viewPager = contentView.findViewById(R.id.view_pager);
        tabLayout = contentView.findViewById(R.id.sliding_tab_layout);

        san.ai.TaskTab freeExchangeTab = new san.ai.TaskTab("tasks", getString(R.string.offerwall_task_tab_task_list), "");
        san.ai.TaskTab exchangeHistoryTab = new san.ai.TaskTab("my_tasks", getString(R.string.offerwall_task_tab_my_task), "");

        tabs.add(freeExchangeTab);
        tabs.add(exchangeHistoryTab);

        // The channel is fixed when the adapter is built. Later changes to the channel sources
        // don't reach the child fragments.
        adapter = new TaskPagerAdapter(getChildFragmentManager(), tabs, getCurrentChannel());
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both tabs alive, so their state survives switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getItem returns the cached child, so this acts on the live page and does not
                // build a new one.
                Fragment fragment = adapter.getItem(position);

                if (fragment instanceof TaskPageFragment) {
                    ((TaskPageFragment) fragment).getPassengerHBParams();
                }
            }
        });
        tabLayout.setClipPaddingLeft(0);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabReselectedListener(new setErrorMessage.TabReselectListener() {
            @Override
            public void onTabReselected(int position) {
                // Only a tap on the already selected tab is tracked as a click.
                trackTab(position, "event_click");
            }
        });

        // Only the first tab's show is tracked at startup, even if selectInitialTab moves to "my
        // tasks".
        trackTab(0, "event_show");

        selectInitialTab();
    }

    @Override
    public int getCurrentPage() {
        // -1 means the views are not created yet.
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    @Override
    public boolean selectPageForEvent(String event) {
        // Any other event is not handled and returns false.
        if ("my_tasks".equals(event)) {
            // Index 1 is the "my_tasks" tab added second in initViews.
            viewPager.setCurrentItem(1);
            return true;
        }
        return false;
    }

    @Override
    public void reloadTasks(boolean clearData) {
        // A call within 1000 ms of the last accepted one is dropped. For example, after a call at
        // 1000, a call at 1800 is ignored and one at 2000 passes. Only accepted calls move
        // lastToggleTime.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastToggleTime) < 1000) {
            return;
        }
        lastToggleTime = currentTime;
        if (clearData) {
            // Clearing runs before the reload, so the list empties first and refills when the new
            // result comes.
            resetTasks();
        }

        // Only the task list reloads; my tasks is only cleared.
        if (taskListFragment != null) {
            taskListFragment.reloadTasks(clearData);
        }
    }

    private void resetTasks() {
        if (taskListFragment != null) {
            taskListFragment.clearTasks((String) null);
        }
        // The list returned by buildParams is cleared in place.
        if (myTasksFragment != null && myTasksFragment.buildParams() != null) {
            myTasksFragment.buildParams().clear();
            myTasksFragment.hasHBSucceed();
        }
    }

    /**
     * 0 lets the first toggle always pass the 1000 ms guard.
     */
    long lastToggleTime = 0;

    private String getCurrentChannel() {
        // Precedence runs from low to high: the default "task", then missionFrom, then a non-empty
        // global value, which wins.
        String channel = "task";

        if (!TextUtils.isEmpty(missionFrom)) {
            channel = missionFrom;
        }

        // For example, missionFrom "game" with an empty global value gives "game", while a global
        // "push" gives "push".
        if (!TextUtils.isEmpty(san.ai.ChannelOverride.getChannel())) {
            channel = san.ai.ChannelOverride.getChannel();
        }
        return channel;
    }

    private void trackTab(int position, String event) {
        HashMap<String, String> content = new HashMap<>();

        // Positions other than 0 and 1 are sent with no "name".
        if (position == 0) {
            content.put("name", "task_list");
        } else if (position == 1) {
            content.put("name", "my_task");
        }
        // The same content type is sent for shows and clicks.
        content.put("content_type", "new_make_money");

        // The channel is read again here, so it can differ from the one fixed in the adapter.
        san.ea.OfferwallScreenStats.reportScreenEvent("task", "tab", event, getCurrentChannel(), content);
    }

    private void selectInitialTab() {
        String initialTab = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString may return null; the equals below then gives false.
            initialTab = arguments.getString("selected_channel");
        }

        // Any value other than "my_tasks" keeps the first tab.
        if ("my_tasks".equals(initialTab)) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Creates each child once and caches it on the outer fragment, so getItem returns the same
     * instance on every call.
     */
    class TaskPagerAdapter extends san.an.TabPagerAdapter {
        /**
         * The channel is fixed at construction and passed to both children.
         */
        private final String missionFrom;

        public TaskPagerAdapter(FragmentManager fm, List<san.ai.TaskTab> datas, String missionFrom) {
            super(fm, datas);
            this.missionFrom = missionFrom;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            san.ai.TaskTab tab = this.getTab(position);

            // Only the ids "tasks" and "my_tasks" reach a cached child.
            if (tab.getId().equals("tasks")) {
                if (TaskScreenFragment.this.taskListFragment == null) {
                    // Tab type 0 for the list page and 1 for my tasks, matching their pager
                    // positions.
                    TaskScreenFragment.this.taskListFragment = TaskRedownloader.TaskListFragment.newInstance(missionFrom, 0);
                    TaskScreenFragment.this.taskListFragment.setTaskScreenHost(TaskScreenFragment.this);
                }
                return TaskScreenFragment.this.taskListFragment;
            } else if (tab.getId().equals("my_tasks")) {

                if (TaskScreenFragment.this.myTasksFragment == null) {
                    TaskScreenFragment.this.myTasksFragment = MyTasksFragment.newInstance(missionFrom, 1);
                    TaskScreenFragment.this.myTasksFragment.setActionListener(() -> {
                        // The my-tasks page's action jumps back to the task list tab.
                        TaskScreenFragment.this.viewPager.setCurrentItem(0);
                    });
                    TaskScreenFragment.this.myTasksFragment.setTaskScreenHost(TaskScreenFragment.this);
                }
                return TaskScreenFragment.this.myTasksFragment;
            }
            // Fallback for an unknown tab id; it is a blank page.
            return new Fragment();
        }
    }
}
