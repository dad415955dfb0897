package san.du;

/**
 * One entry of a place's "lfo" list.
 */
public class LfoEntry {
    /**
     * The raw text of one list item. optString turns numbers into their text and gives "" for a
     * missing item.
     */
    private final String value;

    public LfoEntry(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
