package san.cr;

import org.json.JSONObject;

/**
 * The app an ad advertises ("product_info" of the ad).
 */
public class ProductInfo {
    private final String packageName;

    public ProductInfo(JSONObject json) {
        // An absent "package_name" reads as "" and never as null.
        packageName = json.optString("package_name");
    }

    public String getPackageName() {
        return packageName;
    }
}
