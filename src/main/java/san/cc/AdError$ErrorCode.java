/*
 * Turns an ad task model into a download request for the SDK's unified downloader, and can launch
 * an installed app by package name. setErrorMessage drops calls that come within one second of the
 * last accepted one, builds the request from the model's fields, then posts a UI-thread task that
 * calls AdError. AdError adds the tracking map from buildParams and starts the download. toString
 * gets the PackageManager by reflection, using names that decode reads from the table the static
 * initializer fills.
 */
package san.cc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.cpi.download.AdDownloadParams;
import com.brivatix.rwdtask.core.DownloadHelper;

import java.util.HashMap;
import java.util.List;

public class AdError$ErrorCode {
    // Time of the last accepted download request.
    public static long getErrorMessage = 0;
    // Encoded string table read by decode().
    public static byte[] getErrorCode;
    /**
     * Mask source for toString's decode arguments; initEncodedData sets it to 189, so 189 & 3
     * gives 1.
     */
    public static int setErrorMessage_3;

    static {
        // Fills the table and mask before any call, so decode never sees a null table on the
        // normal path.
        initEncodedData();
    }

    // Builds a download request for the task and starts it on the UI thread;
    // calls within one second of the last accepted one are ignored.
    public static void setErrorMessage(final Context context, san.co.getName errorModel, String placementId, String adTypeRequest, san.co.setErrorMessage.getErrorMessage errorCallBack) {
        // The timestamp is only updated at 37, after the null checks, so a rejected null model
        // does not open a new one-second window.
        if (System.currentTimeMillis() - getErrorMessage < 1000) {
            return;
        }
        if (errorModel == null || errorModel.getErrorCode == null) {
            return;
        }
        getErrorMessage = System.currentTimeMillis();
        san.co.getName.setErrorMessage task = errorModel.getErrorMessage;
        List<String> resources = task != null ? task.AdError : null;
        String[] trackers = resources != null ? (String[]) resources.toArray(new String[0]) : null;
        // A non-numeric value throws NumberFormatException out of this method, after the timestamp
        // at 37 has already been set.
        int ecpm = Integer.parseInt(errorModel.getErrorCode.getErrorCode);
        String adsize = errorModel.getErrorCode();
        String rid = errorModel.getName;
        // Each chained call copies one model field or argument into the builder, and the final
        // getErrorCode() yields the request that the UI-thread task captures.
        final san.co.setErrorMessage request = new san.co.setErrorMessage.toString().getErrorMessage(errorModel.AdError()).getErrorCode(String.valueOf(errorModel.setErrorMessage)).toString(placementId).values(errorModel.valueOf).valueOf(errorModel.AdInfo).toString(trackers).setErrorMessage(errorModel.setErrorMessage()).AdError(errorModel.getErrorCode.getErrorMessage).getErrorCode(errorModel.getErrorCode.AdError).toString(true).setErrorMessage(errorModel.toString).getName(errorModel.getErrorCode.setErrorMessage).getErrorCode(ecpm).setErrorMessage(errorModel.getErrorCode.AdError).AdFormat(adTypeRequest).getAdSize(adsize).getMinIntervalToStart(rid).getMinIntervalToReturn(errorModel.getAdSize).AdError$ErrorCode(String.valueOf(errorModel.getErrorCode.AdError)).AdError(errorCallBack).getErrorCode();
        final san.co.getName errorModel2 = errorModel;
        TaskHelper.getInstance().run(new Task.UICallBackTask(200L) {
            @Override
            public void callBackOnUIThread() {
                AdError$ErrorCode.AdError(context, request, errorModel2);
            }
        });
    }

    // Starts the download described by the request.
    public static void AdError(Context context, san.co.setErrorMessage request, san.co.getName errorModel) {
        String[] trackers = request.AdFormat;
        if (trackers == null) {
            trackers = null;
        }
        // The flag is true when getAdSize is 1, or when the three conditions at 61 all hold:
        // AdFormat.getErrorCode(valueOf_3) is true, AdFormat.AdError() is false and
        // AdError$ErrorCode is non-empty.
        boolean flag = request.getAdSize == 1;
        if (AdFormat.getErrorCode(request.valueOf_3) && !AdFormat.AdError() && !TextUtils.isEmpty(request.AdError$ErrorCode)) {
            flag = true;
        }
        HashMap<String, String> params = buildParams(errorModel);
        DownloadHelper.unifiedDownload(context, new AdDownloadParams.AdError().getErrorCode(request.AdError_3, request.AdInfo, request.getMinIntervalToStart, request.getErrorCode, request.getName).setErrorMessage(request.valueOf_3, request.AdError$ErrorCode, trackers).getErrorMessage(null, san.co.setErrorMessage.setErrorMessage(request)).setErrorMessage(request.getAdSize).setErrorMessage(request.setErrorMessage_3).getErrorMessage(request.values).toString(request.getErrorMessage + "", request.setAdFormat, request.getLoaderClassName).getErrorCode(flag).AdError(request.setLoaderClassName).toString("", request.setAdSize).AdError(request.getMinIntervalToReturn).getErrorCode(request.toString_3).toString(params).getErrorCode());
    }

    /**
     * Copies five model fields into fixed keys; HashMap accepts null values, so a missing field is
     * still passed on as a null entry.
     */
    private static HashMap<String, String> buildParams(san.co.getName task) {
        HashMap<String, String> params = new HashMap<>();
        params.put("w_rid", task.getMinIntervalToReturn);
        params.put("amp_app_id", task.getErrorCode());
        params.put("task_id", task.getMinIntervalToStart);
        params.put("task_type", task.getAdSize);
        params.put("exfo_s", task.setAdSize_2);
        return params;
    }

    // Launches the app with the given package; false when it has no launch intent.
    public static boolean toString(Context context, String packagename) {
        try {
            PackageManager pm;
            try {
                byte first = (byte) 0;
                byte second = (byte) (first + 1);
                // The arguments are (0, 1, 1), so decode produces 23 characters and starts at
                // table index 3.
                Class<?> contextClass = Class.forName(decode(first, second, second));
                // With the mask at 189, third is 1 and fourth is 0, so decode produces 17
                // characters and starts at table index 25.
                byte third = (byte) (setErrorMessage_3 & 3);
                byte fourth = (byte) (third - 1);
                pm = (PackageManager) contextClass.getMethod(decode(third, fourth, fourth), (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Intent launchIntent = pm.getLaunchIntentForPackage(packagename);
            if (launchIntent != null) {
                // The value is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when startActivity
                // is called from a non-Activity context.
                launchIntent.setFlags(268435456);
                context.startActivity(launchIntent);
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            // Lets checked exceptions from the reflective calls leave this method without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    static void initEncodedData() {
        getErrorCode = new byte[]{127, -42, 52, -126, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -16, 28, 21, -5, 14, 6, 21};
        setErrorMessage_3 = 189;
    }

    // Decodes a string from the table: each character is the previous one plus a table delta minus 8.
    private static String decode(short start, byte size, short offset) {
        // Length and first character come from linear formulas: size 1 gives 23 characters, start
        // 0 gives 97, and offset 1 gives index 3.
        int length = (size * 6) + 17;
        int value = (start * 6) + 97;
        byte[] table = getErrorCode;
        int index = 25 - (offset * 22);
        byte[] out = new byte[length];
        int pos = 0;
        int base = 0;
        int step = 0;
        boolean emit;
        if (table == null) {
            base = value;
            step = length;
            emit = false;
        } else {
            emit = true;
        }
        while (true) {
            if (emit) {
                // The index is advanced before it is read, so the first delta used is the entry
                // after the starting index.
                index++;
                out[pos] = (byte) value;
                if (++pos == length) {
                    // This constructor sets each char's high byte to 0, so each byte maps to one
                    // char in the range 0 to 255.
                    return new String(out, 0);
                }
                base = value;
                step = table[index];
                emit = false;
                continue;
            }
            // Each new character is the previous one plus the current table entry minus 8, and it
            // is written on the next pass of the loop.
            value = base + step - 8;
            emit = true;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
