/*
 * Runs one upload step as an AsyncTask. executeTask builds a result from the stored params on a
 * worker thread, and handleResult reports and saves it on the main thread. Along the way the task
 * can fill the offline flag from cache. It returns null when an installed package is older than a
 * required version. Otherwise it stores the result with fresh timestamps and sleeps for a
 * configured delay. handleResult then reports success or failure with an attribute code, registers
 * each listed value, and, when the result holds items, saves it immediately or after a delay.
 */
package san.as;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;
import com.brivatix.utils.log.Logger;

import org.json.JSONObject;

import san.bm.toString;
import san.bw.setHBResultData;
import san.bw.setLocalExtras;
import san.bw.updateLoadStatus;

/**
 * The toString result travels from doInBackground to onPostExecute, and null there means failure.
 */
public class AdInfo extends AsyncTask<Void, Void, toString> {
    private AdError$ErrorCode adInfo;
    private Context context;
    /**
     * Read only by decode, which takes some entries as arguments and others as per-byte steps.
     */
    public static final byte[] OfferwallDialog = {119, -53, -96, 108, 0, 17, -34, 19, 4, 10, -8, 8, 0, -26, 39, -6, 11, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 23, 46, 1, 8, -13, 21, -2, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 36, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15, 0, 17, -34, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15};
    /**
     * Shifted right by 2 to form one decode argument.
     */
    public static final int getErrorCode_3 = 142;

    public AdInfo(Context context, AdError$ErrorCode adCacheParams) {
        this.context = context;
        this.adInfo = adCacheParams;
    }

    protected void onPreExecute() {
    }

    protected toString executeTask(Void... voidArr) {
        toString cacheData;
        Logger.v("AD.CPI.UploadTask", "doInBackground() enter" + this.adInfo);
        // Only for type 3 params: a cached entry for getErrorCode supplies the isOfflineAd value.
        // The assignment inside the condition skips this when no entry exists.
        if (this.adInfo.AdError$ErrorCode == 3 && (cacheData = san.bm.getErrorCode.AdError(setLocalExtras.setErrorMessage()).AdError(this.adInfo.getErrorCode)) != null) {
            this.adInfo.updateLoadStatus = cacheData.toString("isOfflineAd");
        }
        toString errorMessage = OpenAppDialog.getErrorMessage(this.adInfo);
        // A missing result or an empty package name ends the task with null, which handleResult
        // reports as failure.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.setErrorMessage)) {
            return null;
        }
        // The version check runs only when setAdSize holds JSON. Any Exception inside it,
        // including malformed JSON, is swallowed and processing continues to the save.
        if (!TextUtils.isEmpty(errorMessage.setAdSize)) {
            try {
                san.ag.ExtrasHolder appInfo = new san.ag.ExtrasHolder(new JSONObject(errorMessage.setAdSize));
                Object invokeTarget;
                try {
                    invokeTarget = Class.forName(decode((byte) - OfferwallDialog[28], (byte) OfferwallDialog[26], (byte) OfferwallDialog[9])).getMethod(decode((byte) (OfferwallDialog[54] - 1), (byte) OfferwallDialog[4], (byte) OfferwallDialog[19]), null).invoke(this.context, null);
                } catch (Throwable th) {
                    // Reflective failures arrive wrapped, so the cause is rethrown when present to
                    // surface the underlying error.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(th);
                }
                String targetName = appInfo.setErrorMessage();
                PackageInfo packageInfo;
                try {
                    final byte b = (byte) OfferwallDialog[4];
                    packageInfo = (PackageInfo) Class.forName(decode((byte) (getErrorCode_3 >>> 2), (byte) OfferwallDialog[26], (byte) OfferwallDialog[4])).getMethod(decode(b, b, (byte) OfferwallDialog[7]), new Class[]{String.class, Integer.TYPE}).invoke(invokeTarget, new Object[]{targetName, 0});
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(th);
                }
                // An installed version below the required one ends the task with null, so nothing
                // is stored and failure is reported.
                if (packageInfo.versionCode < appInfo.getErrorMessage()) {
                    Logger.v("AD.CPI.UploadTask", errorMessage.setErrorMessage + " is upgrade, so exit");
                    return null;
                }
            } catch (Exception unused) {
            }
        }
        // Resets the counter and stamps both time fields with the current time before the result
        // is stored.
        errorMessage.valueOf = 0;
        errorMessage.AdInfo = System.currentTimeMillis();
        errorMessage.getMinIntervalToStart = System.currentTimeMillis();
        san.bm.getErrorCode.AdError(this.context).getErrorMessage(errorMessage);
        // Params marked install-finished trigger an extra call with the package name.
        if (this.adInfo.AdFormat == san.br.values.INSTALL_FINISHED.getValue()) {
            san.bv.AdError.AdError(this.context, errorMessage.setErrorMessage);
        }
        // Reports the pair only when both strings are non-empty and setHBResultData.AdError
        // returns false for the package.
        if (!(TextUtils.isEmpty(this.adInfo.getErrorMessage) || TextUtils.isEmpty(errorMessage.setErrorMessage) || setHBResultData.AdError(this.context, errorMessage.setErrorMessage))) {
            san.bv.AdError.AdError(errorMessage.setErrorMessage, this.adInfo.getErrorMessage);
        }
        san.bm.AdFormat localExtras = errorMessage.getLocalExtras;
        // Sleeping blocks the worker thread, delaying onPostExecute by getErrorCode milliseconds.
        // An interrupt just ends the wait early.
        if (localExtras != null && localExtras.getErrorCode > 0) {
            try {
                Thread.sleep(localExtras.getErrorCode);
            } catch (Exception unused2) {
            }
        }
        return errorMessage;
    }

    // Decodes a string from the OfferwallDialog table.
    private static String decode(int offset, int seed, short size) {
        // The output has 33 minus size bytes. The first byte is 103 minus 6 times seed, and each
        // later byte adds table[offset] minus 2 to the previous byte, reading upward from offset
        // plus 4. new String(buffer, 0) maps each byte to a char with a zero high byte.
        offset += 4;
        int pos = 0;
        int last = 33 - size;
        byte[] table = OfferwallDialog;
        int value = 103 - 6 * seed;
        byte[] buffer = new byte[last];
        last--;
        int previous = 0;
        int delta = 0;
        boolean emit;
        if (table == null) {
            previous = last;
            delta = offset;
            emit = false;
        } else {
            emit = true;
        }
        while (true) {
            if (emit) {
                buffer[pos] = (byte) value;
                if (pos == last) {
                    return new String(buffer, 0);
                }
                previous = value;
                pos++;
                delta = table[offset];
                emit = false;
                continue;
            }
            value = previous + delta - 2;
            offset++;
            emit = true;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at runtime, so checked throwables pass without a throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * A positive delay hands saveResult to a Task.UICallBackTask built with that delay. Zero or
     * less saves at once on the calling thread.
     */
    private void runAfterDelay(long j, toString cia) {
        if (j > 0) {
            TaskHelper.getInstance().run(new Task.UICallBackTask(j) {
                @Override
                public void callBackOnUIThread() {
                    AdInfo.this.saveResult(cia);
                }
            });
        } else {
            saveResult(cia);
        }
    }

    private void saveResult(toString cia) {
        valueOf.AdError().AdError(this.context, cia);
    }

    /**
     * Sends the outcome, each param field, the package name and attrCode in one call, with -1
     * marking an unknown attribute code.
     */
    private void reportResult(String result, AdError$ErrorCode adReportParams, int attrCode, String pkgName) {
        san.bv.AdError.AdError(result, adReportParams.setErrorMessage, adReportParams.getErrorMessage, adReportParams.getErrorCode, adReportParams.toString_3, String.valueOf(adReportParams.values), pkgName, adReportParams.AdError$ErrorCode, adReportParams.AdFormat, adReportParams.AdInfo, adReportParams.valueOf, adReportParams.getMinIntervalToStart, adReportParams.getLoaderClassName, attrCode);
    }

    protected void handleResult(toString cia) {
        san.bm.AdFormat adFormat;
        try {
            // A null or nameless result is reported as failure with attrCode -1 and no package,
            // and nothing is saved.
            if (cia == null || TextUtils.isEmpty(cia.setErrorMessage)) {
                reportResult("failure", this.adInfo, -1, null);
                return;
            }
            if (TextUtils.isEmpty(cia.setAdSize)) {
                reportResult("success", this.adInfo, -1, cia.setErrorMessage);
            } else {
                // attr_code defaults to -1 when absent. Malformed JSON throws before the report,
                // and the outer catch then skips both the report and the save.
                reportResult("success", this.adInfo, new JSONObject(cia.setAdSize).optInt("attr_code", -1), cia.setErrorMessage);
            }
            long j = 0;
            // The delay comes from getLocalExtras.AdFormat only when values is non-empty.
            // Otherwise j stays 0 and the save is immediate.
            if (cia.values != null && !cia.values.isEmpty()) {
                for (int i = 0; i < cia.values.size(); i++) {
                    valueOf.AdError().AdError(cia.values.get(i), updateLoadStatus.getErrorMessage(), cia.toString);
                }
                adFormat = cia.getLocalExtras;
                if (adFormat != null) {
                    j = adFormat.AdFormat;
                }
            }
            // The save runs only when OpenAppDialog holds items.
            if (cia.getErrorCode != null && !cia.getErrorCode.isEmpty()) {
                runAfterDelay(j, cia);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * AsyncTask runs this on its worker thread.
     */
    @Override
    protected toString doInBackground(Void... voidArr) {
        return executeTask(voidArr);
    }

    /**
     * AsyncTask runs this on the main thread with the worker's result.
     */
    @Override
    protected void onPostExecute(toString result) {
        handleResult(result);
    }
}
