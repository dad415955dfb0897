/*
 * Implements the callback interface from AdError$ErrorCode by forwarding to other modules: a
 * network call, a JSON array handoff, a lookup of stored records and a download manager reached
 * through san.cp.getErrorCode. The longest method reads url, name, mode and pkgName from a JSON
 * command. It registers a listener that forwards download events for that url only, then acts on
 * the mode; mode 3 maps the stored status to one listener callback. Two static counters, shared by
 * every instance, are updated on most calls, and their parity selects between branches. decode
 * builds a key string from a static character table.
 */
package san.bz;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import san.q.AdError$ErrorCode;
import san.x.onPlacementStartEnd;
import san.x.setNetworkId;

public class AdError implements AdError$ErrorCode.setErrorMessage {
    // encoded character table read by decode()
    private static char[] encodedChars = {'d', '\u17dd', '\u2f13', '\u4778', '\u5ea4', '\u7615', '\u8e4d', '\ua5ba',
            '\ubddd', '\ud52d', '\uec90', '\u04c3'};
    /**
     * Multiplier used by decode; each character index scales it before the XOR.
     */
    private static long decodeKey = 8093271019749250994L;
    // counters whose parity picks the branch taken in the methods below
    private static int counterA = 0;
    private static int counterB = 1;

    @Override
    public int setErrorMessage() {
        int i = 2 % 2;
        int i2 = counterA + 83;
        counterB = i2 % 128;
        return i2 % 2 == 0 ? 46 : 7;
    }

    @Override
    public void getErrorMessage() {
        int i = 2 % 2;
        int i2 = counterA + 1;
        counterB = i2 % 128;
        // Calls the two external methods in this order and returns nothing.
        san.dp.toString.getErrorMessage();
        san.ar.AdError.AdError();
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public boolean AdError(Context context, san.be.ActionTrigger toString, boolean z, String str) {
        int i = 2 % 2;
        int i2 = 0;
        int i3 = counterB + 1;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            i2 = 1;
        }
        boolean result;
        if (i2 != 1) {
            result = san.bt.NetUtils.AdError(context, toString, z, "portal");
            ((AdError) null).superHashCode();
        } else {
            result = san.bt.NetUtils.AdError(context, toString, z, "portal");
        }
        counterB = (counterA + 75) % 128;
        return result;
    }

    @Override
    public void getErrorMessage(JSONArray jSONArray) {
        int i = 2 % 2;
        int i2 = 1;
        int i3 = counterA + 117;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            i2 = 0;
        }
        if (i2 == 0) {
            // Passes the array on unchanged to san.bt.AdChoiceLogo.AdError.
            san.bt.AdChoiceLogo.AdError(jSONArray);
            ((AdError) null).superHashCode();
        } else {
            san.bt.AdChoiceLogo.AdError(jSONArray);
        }
        counterB = (counterA + 23) % 128;
    }

    @Override
    public JSONArray getErrorCode() {
        int i = 2 % 2;
        JSONArray jSONArray = new JSONArray();
        List errorCode = san.bq.ReserveAlarmConfig.AdError().getErrorCode();
        if (errorCode != null) {
            int i2 = counterB + 119;
            counterA = i2 % 128;
            if (i2 % 2 != 0) {
                int size = errorCode.size();
                int length = ((Object[]) null).length;
                if (size < 0) {
                    return jSONArray;
                }
            } else if (errorCode.size() < 0) {
                return jSONArray;
            }
            Iterator it = errorCode.iterator();
            counterB = (counterA + 87) % 128;
            while (it.hasNext()) {
                san.bl.toString toString2 = (san.bl.toString) it.next();
                if (!toString2.toString_3.booleanValue()) {
                    switch (toString2.getErrorCode_3) {
                        case INSTALLED:
                        case DOWNLOADED:
                        case DOWNLOADING:
                        case DOWNLOAD_PAUSE:
                        case MINI_SITE:
                            break;
                        default:
                            try {
                                JSONObject jSONObject2 = new JSONObject();
                                jSONObject2.put("package_name", toString2.AdError_3);
                                jSONObject2.put("md5sum", toString2.setNetworkId);
                                jSONObject2.put("cid", Integer.parseInt(toString2.getErrorMessage_3));
                                jSONObject2.put("ad_id", Integer.parseInt(toString2.setErrorMessage_3));
                                jSONArray.put(jSONObject2);
                            } catch (JSONException unused) {
                            }
                            break;
                    }
                }
            }
        }
        return jSONArray;
    }

    @Override
    public void toString(JSONObject jSONObject, String str, final san.ci.AdError listener) {
        int i = 2 % 2;
        final Context context = onPlacementStartEnd.getErrorCode();
        final String url;
        final String name;
        int status;
        setNetworkId storage;
        String packageName;
        JSONObject progress;
        try {
            url = jSONObject.optString("url");
            name = jSONObject.optString("name");
            int mode = jSONObject.optInt("mode");
            // The key name for the flag field comes from decode using the static table.
            int flag = jSONObject.optInt(decode(12 + (ViewConfiguration.getTouchSlop() >> 8),
                    TextUtils.getOffsetBefore("", 0), (char) View.MeasureSpec.getSize(0)).intern());
            final String pkgName = jSONObject.optString("pkgName");
            if (flag != 1) {
                return;
            }
            // Each callback forwards only when its first argument equals this command's url, so
            // events for other downloads are ignored.
            san.cp.getErrorCode.toString(new san.cp.getErrorCode.toString() {
                @Override
                public void getErrorCode(String str1, String str2, long j, long j2) {
                    if (listener != null && !TextUtils.isEmpty(str1) && str1.equals(url)) {
                        listener.AdError(name, url);
                    }
                }

                @Override
                public void setErrorMessage(String str1, String str2, long j, long j2) {
                    if (listener != null && !TextUtils.isEmpty(str1) && str1.equals(url)) {
                        listener.toString(name, url, j, j2);
                    }
                }

                @Override
                public void AdError(String str1, String str2, String str3, long j, String str4) {
                    if (listener != null && !TextUtils.isEmpty(str1) && str1.equals(url)) {
                        listener.setErrorMessage(name, url);
                    }
                }

                @Override
                public void getErrorCode(String str1, String str2, String str3, long j) {
                    if (listener != null && !TextUtils.isEmpty(str1) && str1.equals(url)) {
                        listener.getErrorMessage(name, url);
                    }
                }

                @Override
                public void getErrorCode(String str1, String str2, long j) {
                    if (listener != null && !TextUtils.isEmpty(str1) && str1.equals(url)) {
                        try {
                            // Reads saved progress JSON for pkgName and reports its "total" and
                            // "completed" values. Parse failures are swallowed.
                            String toString = new setNetworkId(context).toString(pkgName);
                            JSONObject jSONObject1 = new JSONObject(toString);
                            listener.getErrorMessage(name, url, jSONObject1.optLong("total"),
                                    jSONObject1.optLong("completed"));
                        } catch (Exception unused) {
                        }
                    }
                }

                @Override
                public void AdError(String str1, String str2) {
                }

                @Override
                public void setErrorMessage(String str1, String str2) {
                }
            });
            if (mode == 1) {
                san.cp.getErrorCode.toString(url);
                return;
            }
            if (mode == 2) {
                san.cp.getErrorCode.getErrorMessage(url);
                return;
            }
            // Only mode 3 continues, and only with a listener, so listener is non-null in the code
            // below.
            if (mode != 3 || listener == null) {
                return;
            }
            // Status becomes -1 when the manager returns -1 for the url or has no record for it;
            // otherwise it is the record's state as an int.
            if (san.cp.getErrorCode.AdError(url) == -1) {
                status = -1;
            } else {
                san.cp.toString record = san.cp.getErrorCode.AdFormat(url);
                status = record == null ? -1 : record.getErrorMessage().toInt();
            }
            storage = new setNetworkId(context);
            packageName = jSONObject.optString("pkgName");
            String saved = storage.toString(packageName);
            // Stays null when nothing is saved for the package. A later progress.optLong call then
            // throws, and the surrounding catch turns that into a silent return.
            progress = null;
            if (!TextUtils.isEmpty(saved)) {
                progress = new JSONObject(saved);
                counterB = (counterA + 95) % 128;
            }
        } catch (Exception e) {
            return;
        }
        if (status == -1) {
            try {
                setNetworkId minisite = new setNetworkId(context, "minisite");
                // A positive stored value for the url marks it "delete" in the "minisite" store.
                // The next check then reports it as deleted.
                if (storage.getErrorMessage(url) > 0L) {
                    minisite.getErrorCode(url, "delete");
                }
                if ("delete".equals(minisite.toString(url))) {
                    // Reports the literal "delete" instead of the name and removes both the
                    // package and url entries. When the external flag equals 1, the package is
                    // also passed to NativeBanner.
                    listener.getErrorCode("delete", url);
                    storage.setErrorMessage(packageName);
                    storage.setErrorMessage(url);
                    if (san.bc.AdError.setNetworkId() == 1) {
                        san.br.NativeBanner.setErrorMessage(context).setErrorMessage(packageName);
                    }
                    return;
                }
                // An unknown url that is not marked "delete" is reported with its name.
                listener.getErrorCode(name, url);
            } catch (Exception e) {
            }
            return;
        }
        san.cp.toString.toString_2 state;
        try {
            // fromInt can throw for an int it does not map; the catch then returns without any
            // callback.
            state = san.cp.toString.toString_2.fromInt(status);
            switch (state) {
                case USER_PAUSE:
                    listener.getErrorMessage(name, url, progress.optLong("total"), progress.optLong("completed"));
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
            return;
        }
        int i3 = counterA + 105;
        counterB = i3 % 128;
        // a download in progress is reported as progress
        san.cp.toString.toString_2 progressState = san.cp.toString.toString_2.PROCESSING;
        // PROCESSING reports saved progress through listener.toString, USER_PAUSE reports it
        // through listener.getErrorMessage with four arguments, COMPLETED reports completion and
        // clears the saved package entry, and ERROR reports failure.
        if (state == progressState) {
            try {
                listener.toString(name, url, progress.optLong("total"), progress.optLong("completed"));
            } catch (Exception e) {
                return;
            }
            counterA = (counterB + 73) % 128;
            return;
        }
        if (state == san.cp.toString.toString_2.COMPLETED) {
            try {
                listener.getErrorMessage(name, url);
                storage.setErrorMessage(packageName);
            } catch (Exception e) {
            }
        } else if (state == san.cp.toString.toString_2.ERROR) {
            try {
                listener.setErrorMessage(name, url);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean getErrorCode(String str, String str2) {
        int i = 2 % 2;
        counterB = (counterA + 89) % 128;
        boolean AdError = san.cp.setErrorMessage.AdError(str, str2);
        int i2 = counterA + 25;
        counterB = i2 % 128;
        if (i2 % 2 == 0) {
            ((AdError) null).superHashCode();
        }
        return AdError;
    }

    @Override
    public boolean getErrorCode(String str, String str2, String str3) {
        int i = 2 % 2;
        san.bl.toString toString = san.bq.ReserveAlarmConfig.AdError().toString(str, str2, str3);
        if (toString != null) {
            int i2 = counterA + 111;
            counterB = i2 % 128;
            if (i2 % 2 == 0) {
                boolean booleanValue = toString.toString_3;
                int length = ((Object[]) null).length;
                if (booleanValue) {
                    return false;
                }
            } else if (toString.toString_3) {
                return false;
            }
        }
        counterA = (counterB + 1) % 128;
        return true;
    }

    // decodes a string from the encoded character table
    private static String decode(int i, int i2, char c) {
        char[] cArr;
        synchronized (san.e.AdFormat.toString) {
            cArr = new char[i];
            san.e.AdFormat.setErrorMessage = 0;
            while (san.e.AdFormat.setErrorMessage < i) {
                cArr[san.e.AdFormat.setErrorMessage] = (char) ((int) ((((long) encodedChars[(i2 + san.e.AdFormat.setErrorMessage)] ^ (decodeKey * ((long) san.e.AdFormat.setErrorMessage)))) ^ ((long) c)));
                san.e.AdFormat.setErrorMessage++;
            }
        }
        return new String(cArr);
    }

    /**
     * Returns Object's identity hash, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
