package san.x;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip over a ViewPager: one title a page, the current one marked. A click on another tab
 * switches the page, a click on the current one goes to the reselect listener.
 */
public class setErrorMessage extends LinearLayout {

    /**
     * Called only when the tapped tab is already the current page, with that tab's index.
     */
    public interface TabReselectListener {
        void onTabReselected(int position);
    }

    private ViewPager viewPager;
    private TabReselectListener reselectedListener;

    public setErrorMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setClipPaddingLeft(int padding) {
        setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setOnTabReselectedListener(TabReselectListener listener) {
        reselectedListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears tabs from an earlier call so a second setViewPager does not stack a second set of
        // tabs.
        removeAllViews();
        // The pager needs an adapter here; one tab is made for each page it reports.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A final copy of the index for the lambda; each tab keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setOnClickListener(v -> {
                // A reselect is reported only when the tapped tab is already current;
                // setCurrentItem runs after it in both cases.
                if (viewPager.getCurrentItem() == position && reselectedListener != null) {
                    reselectedListener.onTabReselected(position);
                }
                viewPager.setCurrentItem(position);
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markCurrent(position);
            }
        });
        // onPageSelected fires only on a change, so the page that is current when attached is
        // marked here.
        markCurrent(pager.getCurrentItem());
    }

    private void markCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            // setViewPager adds only TextViews, so this cast holds for the tabs it made.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == current ? Color.WHITE : Color.parseColor("#C8E6C9"));
            tab.setBackgroundColor(i == current ? Color.parseColor("#2E7D32") : Color.parseColor("#1B5E20"));
        }
    }
}
