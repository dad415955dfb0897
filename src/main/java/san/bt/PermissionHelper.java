/*
 * Wraps Android runtime permission checks and requests for storage access, along with a launcher
 * for the unknown-app-sources settings screen and a flag read by reflection. requestPermissions
 * filters the requested permissions through hasPermission and asks ActivityCompat only for the
 * missing ones. The result then arrives in the Activity, which passes it to
 * onRequestPermissionsResult together with the callback it received through
 * PermissionCallbackAware. Below Android M every check passes and callbacks fire at once.
 * queryEncodedFlag builds the class and method names it invokes with decodeString, which reads the
 * static encodedBytes table that initEncoded fills in the static initializer.
 */
package san.bt;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Listener for one request. onDenied receives only those permissions whose grant result was
     * not PERMISSION_GRANTED.
     */
    public abstract static class PermissionCallback {
        @MainThread
        public abstract void onGranted();

        @MainThread
        public abstract void onDenied(@Nullable String[] deniedPermissions);
    }

    /**
     * An Activity that implements this is handed the callback before the system dialog opens,
     * because the grant result is delivered to the Activity and not to this class.
     */
    public interface PermissionCallbackAware {
        public void setCallback(PermissionCallback callback);
    }

    static {
        // Static initializers run in textual order, so encodedBytes is set here before any later
        // initializer runs and before decodeString can be called.
        initEncoded();
    }

    /** 存储权限 */
    public static String[] storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE
    } : new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Runtime permissions begin at API 23. Before that, permissions are granted at install time,
     * so every check in this class counts as passed.
     */
    private static boolean isLegacyPermissionModel() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Uses request code 1 and forwards both outcomes to callback, which may be null. The inner
     * onGranted calls requestStorageIfNeeded with specific set to false before it notifies the
     * caller.
     */
    public static void requestStoragePermissions(final Activity activity, String[] permissions, PermissionCallback callback) {

        requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                san.cl.SanLog.debug("PermissionsUtils", "flash media onGranted");
                requestStorageIfNeeded(activity, true, false, callback);
                if (null != callback) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(@Nullable String[] deniedPermissions) {
                san.cl.SanLog.debug("PermissionsUtils", "flash media onDenied");
                if (null != callback) {
                    callback.onDenied(deniedPermissions);
                }
            }
        }, 1);
    }

    public static void requestPermissions(@Nullable Activity activity,
                                          @NonNull String[] permissions, @Nullable PermissionCallback callback,
                                          int requestCode) {
        // On the legacy model there is nothing to ask for, so a non-null callback falls through to
        // onGranted at the end.
        if (isLegacyPermissionModel()) {
            if (callback == null) {
                return;
            }
        } else if (activity == null) {
            // On M and later, a null activity ends the call without notifying the callback.
            return;
        } else {
            List<String> unGrantedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (!hasPermission(activity, permissions[i])) {
                    unGrantedPermissions.add(permissions[i]);
                }
            }

            // Example: for {READ, WRITE} with only READ already granted, newPermissions is
            // {WRITE}, and only WRITE is shown to the user.
            if (unGrantedPermissions.size() > 0) {
                if (activity instanceof PermissionCallbackAware) {
                    ((PermissionCallbackAware) activity).setCallback(callback);
                }
                String[] newPermissions = new String[unGrantedPermissions.size()];
                unGrantedPermissions.toArray(newPermissions);
                try {
                    // The outcome arrives asynchronously with this requestCode. The return below
                    // skips the immediate onGranted.
                    ActivityCompat.requestPermissions(activity, newPermissions, requestCode);
                } catch (ActivityNotFoundException ex) {
                    // When the request cannot launch, the error is only logged and the callback is
                    // never called.
                    san.cl.SanLog.error("PermissionsUtils", "request permissions", ex);
                }
                return;
            } else {
                // Every permission is already held, so the code falls through to onGranted with no
                // dialog.
                if (callback == null) {
                    return;
                }
            }
        }
        callback.onGranted();
    }

    /**
     * 在对应的 Activity 中调用 {@link Activity#onRequestPermissionsResult(int, String[], int[])}，
     * 然后在这个方法中调用这个函数
     *
     * @param permissions  权限列表
     * @param grantResults 授权的结果
     * @param callback     回调接口
     */
    public static void onRequestPermissionsResult(@NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @Nullable PermissionCallback callback) {
        // The platform can deliver empty arrays when a request is interrupted. In that case
        // neither callback method runs.
        if (callback == null || permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // permissions[i] is paired with grantResults[i]. Example: {READ, WRITE} with {GRANTED,
            // DENIED} gives onDenied({WRITE}).
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }

        if (deniedList.size() > 0) {
            String[] newPermissions = new String[deniedList.size()];
            deniedList.toArray(newPermissions);
            callback.onDenied(newPermissions);
        } else {
            callback.onGranted();
        }
    }

    /**
     * 判断应用是否有某个权限
     * @param context 上下文
     * @param permission 权限
     * @return 已获取到权限，返回true，否则返回false
     */
    public static boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // && binds tighter than ||, so the check is either legacy, or a non-null context that
        // holds the permission.
        return isLegacyPermissionModel() || context != null
                && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllStorageAccess(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From Android R this depends only on all-files access, and context is not read.
        if (sdkInt >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // WRITE alone is enough. On KitKat and later, READ alone is also enough.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                sdkInt >= Build.VERSION_CODES.KITKAT && hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Applies the same test as the pre-R branch of hasAllStorageAccess on every version, so it
     * never consults isExternalStorageManager.
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void requestStorageIfNeeded(Activity activity, Boolean force, Boolean specific,
                                               PermissionCallback callback) {
        // Only when specific is true does it check hasAllStorageAccess and request
        // storagePermissions again.
        if (specific) {

            if (!hasAllStorageAccess(activity)) {
                requestStoragePermissions(activity, storagePermissions, callback);
            }
        }
    }

    public static void openUnknownSourcesSettings(Context context) {
        try {
            // Below Android O no intent is built and the method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + context.getPackageName()));

                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Starting for a result with request code 0x45 lets the Activity see when the
                    // user comes back from settings.
                    activity.startActivityForResult(intent, 0x45);
                } else {
                    // A non-Activity context has no task to join, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any failure, for example a missing settings screen, is logged and swallowed.
            san.cl.SanLog.debug("PermissionsUtils", "launch unknown app failed: " + e);
        }
    }

    /** 通过反射调用编码的方法取得结果，低于 Android O 时直接返回 true */
    public static boolean queryEncodedFlag() {
        try {
            boolean result;
            // Below Android O, result is fixed to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = AppContextHolder.getAppContext();
                Object target;
                try {
                    // Resolves a class and a no-argument public method on it by decoded names,
                    // then invokes that method with the application context as receiver.
                    target = Class
                            .forName(decodeString(encodedBytes[9], encodedBytes[9], encodedBytes[50]))
                            .getMethod(decodeString(encodedBytes[50], encodedBytes[50], (byte) (encodedBytes[50] | 27)))
                            .invoke(context);
                } catch (Throwable $ex) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException, so the cause is rethrown when present and the
                    // original throwable otherwise.
                    Throwable $cause = $ex.getCause();
                    if ($cause != null) {
                        throw $cause;
                    }
                    throw $ex;
                }
                try {
                    // Calls a second no-argument method, looked up by decoded names, on the first
                    // result and unboxes its Boolean.
                    result = (Boolean) Class.forName(decodeString(encodedBytes[9], encodedBytes[5], encodedBytes[54]))
                            .getMethod(decodeString(encodedBytes[25], encodedBytes[8], (byte) (encodedBytes[60] + 1)))
                            .invoke(target);
                } catch (Throwable $ex) {
                    Throwable $cause = $ex.getCause();
                    if ($cause != null) {
                        throw $cause;
                    }
                    throw $ex;
                }
            } else {
                result = true;
            }
            return result;
        } catch (Throwable $ex) {
            // Rethrows checked exceptions unchanged without declaring them.
            throw rethrow($ex);
        }
    }

    public static byte[] encodedBytes;
    public static int decodeSeed;

    static void initEncoded() {
        encodedBytes = new byte[]{103, -91, 111, -28, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -23, -46, -1, -8, 13, -21, 2, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -68, 1, 61, -36, -19, -4, -10, 8, -8, 0, 22, -22, -15, 11, -8, 0, -15, 0, -17, 34, -19, -4, -10, 8, -8, 0, 22, -22, -15, 11, -8, 0, -15, 0, -15, 26, -21, -14, -6, 14, -16, -3, 34, -19, -4, -10, 8, -8, 0, 26, -39, -7, -3, 17, -13, -2, -9};
        decodeSeed = 48;
    }

    /** 从编码表中解出字符串 */
    private static String decodeString(byte first, byte lengthSeed, byte indexSeed) {
        // The first char is 103 - 2*first, the output length is 2*lengthSeed + 17, and reading
        // starts at table index 2*indexSeed + 4.
        int current = 103 - 2 * first;
        int index = 2 * indexSeed;
        index += 4;
        byte[] table = encodedBytes;
        int length = 2 * lengthSeed;
        length += 17;
        int position = 0;
        byte[] out = new byte[length];
        int previous = 0;
        int delta = 0;
        boolean emit;
        if (table == null) {
            previous = length;
            delta = current;
            emit = false;
        } else {
            emit = true;
        }
        // Alternates two steps. It emits current, then takes table[index] as delta, advances
        // index, and computes the next char as previous - delta - 2, so each output char uses one
        // table byte.
        while (true) {
            if (emit) {
                out[position] = (byte) current;
                position++;
                if (position == length) {
                    // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte
                    // into the char with the same low eight bits.
                    return new String(out, 0);
                }
                previous = current;
                delta = table[index];
                emit = false;
                continue;
            }
            index++;
            current = previous - delta - 2;
            emit = true;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
