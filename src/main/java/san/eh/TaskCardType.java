package san.eh;

/**
 * Card types of the task list items ("card_type").
 */
public enum TaskCardType {
    /**
     * The number is the card_type value. A value other than 3 or 4 has no constant here.
     */
    CPI_TASK(3),
    MADS_TASK(4);

    private final int type;

    TaskCardType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
