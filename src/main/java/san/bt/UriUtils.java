/*
 * Collects a URI's query parameters into a new map, one entry per parameter name.
 */
package san.bt;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UriUtils {
    @NonNull
    public static Map<String, String> getQueryParams(@NonNull Uri uri) {
        san.dy.toString.getErrorMessage(uri);
        Map<String, String> result = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // Repeated names are joined with commas: ?a=1&a=2 gives a mapped to "1,2".
            result.put(name, TextUtils.join(",", uri.getQueryParameters(name)));
        }
        return result;
    }
}
