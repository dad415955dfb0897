package san.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header-bidding result of the "fb" dsp type; HBAdFactory.createAdFormat builds it for ecpm items
 * whose hb_dsp_type is "fb".
 */
public class FbHBResult extends HBResult {

    /**
     * @throws JSONException when the item has no "placement_id"
     */
    public FbHBResult(JSONObject ecpmItem) throws JSONException {
        // All parsing is done by HBResult; this type only marks the fb dsp type.
        super(ecpmItem);
    }
}
