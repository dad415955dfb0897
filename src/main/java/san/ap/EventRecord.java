package san.ap;

/**
 * One recorded stats event: its name, the time it was recorded and its parameters as JSON.
 */
public class EventRecord {
    private final String name;
    private final long time;
    private final String content;

    /**
     * The content is stored as given; RequestEvent parses it and uses an empty object when it
     * isn't valid JSON.
     */
    public EventRecord(String name, long time, String content) {
        this.name = name;
        this.time = time;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
