package san.cr;

/**
 * Ad levels a placement may ask for in an advance or cache load; a placement's level string names
 * the levels it wants.
 */
public enum AdLevel {
    OFFLINE("offline"),
    CACHE("cache");

    private final String mLevel;

    private AdLevel(String level) {
        this.mLevel = level;
    }

    /**
     * Returns the lowercase string, for example "offline" for OFFLINE, as it appears in a
     * placement's level string.
     */
    public String getValue() {
        return this.mLevel;
    }
}
