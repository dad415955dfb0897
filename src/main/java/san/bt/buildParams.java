/*
 * Builds a Uri for a file, or for an item's file: a FileProvider content Uri from API 24 on, and a
 * plain file Uri below that.
 */
package san.bt;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class buildParams {

    public static Uri getErrorCode(Context context, san.bp.getErrorCode item) {
        return toString(context, item.getLocalExtras());
    }

    public static Uri toString(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getErrorMessage(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri getErrorMessage(Context context, File file) {
        // The authority must match a provider declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
