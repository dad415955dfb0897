package san.an;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the tabs of a screen; subclasses make each tab's page.
 */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<san.ai.TaskTab> tabs;

    public TabPagerAdapter(FragmentManager fm, List<san.ai.TaskTab> tabs) {
        // Only the visible page's fragment reaches RESUMED; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Held as passed, so changes to the list must be followed by notifyDataSetChanged().
        this.tabs = tabs;
    }

    public san.ai.TaskTab getTab(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
