package san.w;

import java.util.HashMap;

/**
 * Stats parameters of the hybrid page.
 */
public class HybridStatsParams {

    /**
     * The parameters of a page served from the cache; the page text is given by its length.
     */
    public static HashMap<String, String> buildCacheHitParams(String pageId, String url, String mimeType, String encoding, String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        params.put("url", url);
        params.put("mime_type", mimeType);
        params.put("encoding", encoding);
        // A null page text is reported as length 0; otherwise the count is in UTF-16 chars, so
        // "abc" is sent as "3".
        params.put("length", String.valueOf(data == null ? 0 : data.length()));
        return params;
    }
}
