package san.bi;

/**
 * Media locations for the players.
 */
public class MediaUris {

    /**
     * A bare file path becomes a file:// URI; any other location is kept as it is.
     */
    public static String normalizeUri(String uri) {
        if (uri != null && uri.startsWith("/")) {
            return "file://" + uri;
        }
        return uri;
    }
}
