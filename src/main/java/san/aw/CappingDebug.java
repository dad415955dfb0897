package san.aw;

/**
 * Debug switch of the capping/pacing rules, set from the debug receiver's "level_s" extra.
 */
public class CappingDebug {
    private static boolean debug = false;

    /**
     * @param level a number; 1 or more turns on the detailed dumps, anything else turns them off
     */
    public static void setLevel(String level) {
        try {
            // The value is trimmed first, so " 2 " turns debug on; null, non-numbers and values
            // below 1 all land on false.
            debug = Integer.parseInt(level.trim()) >= 1;
        } catch (Exception e) {
            debug = false;
        }
    }

    /**
     * @return true when the rules print their full content
     */
    public static boolean isDebug() {
        return debug;
    }
}
