package san.ai;

/**
 * A tab of the task screen: its id, its title and an extra value.
 */
public class TaskTab {
    private final String id;
    private final String title;
    private final String extra;

    /**
     * All fields are final, so a tab never changes after construction.
     */
    public TaskTab(String id, String title, String extra) {
        this.id = id;
        this.title = title;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
