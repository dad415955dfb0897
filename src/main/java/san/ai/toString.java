package san.ai;

/**
 * A tab of the task screen: its id, its title and an extra value.
 */
public class toString {
    private final String id;
    private final String title;
    private final String extra;

    public toString(String id, String title, String extra) {
        this.id = id;
        this.title = title;
        this.extra = extra;
    }

    public String getErrorMessage() {
        return id;
    }

    public String getErrorCode() {
        return title;
    }
}
