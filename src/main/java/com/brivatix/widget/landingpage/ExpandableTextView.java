package com.brivatix.widget.landingpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that shows its first lines, ending in "…", until it is clicked; a click shows it whole,
 * the next one folds it again.
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts folded at three lines, with the cut marked by an ellipsis at the end.
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        // Setting a click listener also makes the view clickable.
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            // Integer.MAX_VALUE lifts the line limit. The ellipsis setting stays but only shows
            // when text is cut.
            setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
