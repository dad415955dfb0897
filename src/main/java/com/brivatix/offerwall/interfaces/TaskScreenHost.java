package com.brivatix.offerwall.interfaces;

/**
 * The task screen as its pages see it.
 */
public interface TaskScreenHost {
    /** The page shown now, -1 before the views exist. */
    int getCurrentPage();

    /** Switches to the page an event names; false when none does. */
    boolean selectPageForEvent(String event);

    /** Reloads the task list, clearing the pages first when asked. */
    void reloadTasks(boolean clearData);
}
