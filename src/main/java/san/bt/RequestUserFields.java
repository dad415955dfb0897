package san.bt;

import android.content.Context;

import com.brivatix.api.SanAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user and device fields of the config and ads request bodies.
 */
public class RequestUserFields {

    /**
     * Adds the advertising id and the host's Beyla id.
     */
    public static void putUserFields(Context context, JSONObject body) throws JSONException {
        // When the id is null, JSONObject.put removes the key, so the body has no "gaid" field.
        body.put("gaid", DeviceHelper.getAdvertisingId(context));
        body.put("beyla_id", BeylaIdProvider.getBeylaId());
    }

    /**
     * The location the request is made from: the test location when one is set, else empty.
     */
    public static String getGeo(Context context) {
        // A null test location becomes "", so "geo" is always present in the ads body.
        String location = SanAdSdk.getTestLocation();
        return location == null ? "" : location;
    }

    /**
     * The ads request gets the same fields and its location.
     */
    public static void putAdRequestFields(Context context, JSONObject body) throws JSONException {
        putUserFields(context, body);
        body.put("geo", getGeo(context));
    }
}
