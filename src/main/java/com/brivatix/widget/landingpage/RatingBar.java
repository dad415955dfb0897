package com.brivatix.widget.landingpage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating of a landing page's app, out of five stars.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // The mark is passed on as given. The widget keeps it within its star range.
        setRating(mark);
    }

    /**
     * A rating that is not markable only shows the stars; the user can't change them.
     */
    public void setMarkable(boolean markable) {
        setIsIndicator(!markable);
    }
}
