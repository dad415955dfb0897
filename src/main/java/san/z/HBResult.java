package san.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header-bidding result of one placement, parsed from an ecpm item of the bidding response.
 */
public class HBResult {
    protected final String placementId;
    protected final double price;

    /**
     * @throws JSONException when the item has no "placement_id"
     */
    public HBResult(JSONObject ecpmItem) throws JSONException {
        // getString throws when the key is missing, so an item without a placement is rejected.
        placementId = ecpmItem.getString("placement_id");
        // A missing or non-numeric ecpm becomes 0, which hasPrice reads as no price.
        price = ecpmItem.optDouble("ecpm", 0);
    }

    /**
     * @return the placement id the result belongs to
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * @return the bid price
     */
    public double getPrice() {
        return price;
    }

    /**
     * @return true when the bidding returned a price
     */
    public boolean hasPrice() {
        // Zero and negative prices both count as no price.
        return price > 0;
    }
}
