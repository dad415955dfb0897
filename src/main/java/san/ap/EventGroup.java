package san.ap;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled group of request events, added in time order.
 */
public class EventGroup {
    private final String label;
    private final List<RequestEvent> events = new ArrayList<>();
    /**
     * Start time of the first event of the group.
     */
    public long startTime;

    public EventGroup(String label) {
        this.label = label;
    }

    public void addEvent(RequestEvent event) {
        // Only the first event sets startTime, from its getErrorMessage_3; later events leave it
        // unchanged, so the first event added must be the earliest.
        if (events.isEmpty()) {
            startTime = event.getErrorMessage_3;
        }
        events.add(event);
    }

    /**
     * The label, then one event per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each group starts with a blank line, so groups printed one after another stay apart.
        sb.append("\n").append(label).append(":\n");
        for (RequestEvent event : events) {
            sb.append("  ").append(event).append("\n");
        }
        return sb.toString();
    }
}
