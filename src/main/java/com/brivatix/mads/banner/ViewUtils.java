package com.brivatix.mads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import san.cl.SanLog;

public class ViewUtils {

    /**
     * Returns the activity's content view if the context is an activity; otherwise the content view of the
     * given view's hierarchy, or its root view if there is no content view.
     *
     * @param context context
     * @param source  a view whose hierarchy is used when the context is not an activity
     * @return Root content view
     */
    @Nullable
    public static View getContentView(@Nullable Context context, @Nullable View source) {
        View activityView = getActivityContentView(context);
        View targetView = getRootContentView(source);
        if (activityView != null) {
            targetView = activityView;
        }
        return targetView;
    }

    @Nullable
    private static View getActivityContentView(@Nullable Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Nullable
    private static View getRootContentView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        // An unattached view's root is the view itself or its detached parent, so a message is
        // recorded, but the lookup still goes ahead.
        if (!ViewCompat.isAttachedToWindow(view)) {
            SanLog.verbose("Views",
                    "Attempting to call View#getRootView() on an unattached View.");
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        View contentView = rootView.findViewById(android.R.id.content);
        // Falls back to the root view when the hierarchy has no android.R.id.content, so the
        // result is null only when the source view is null.
        return contentView == null ? rootView : contentView;
    }
}
