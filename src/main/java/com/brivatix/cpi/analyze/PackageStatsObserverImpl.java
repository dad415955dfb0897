/*
 * Measures the code size, or the data plus cache size, of a list of packages by calling a
 * getPackageSizeInfo method found by reflection and waiting for its asynchronous observer
 * callbacks. Each request method first gets a target object through a reflective no-argument call
 * on the Context from getRemainedDelayTime.getErrorCode(); decodeString rebuilds that call's class
 * and method names from encodedBytes. It then seeds a synchronized map with -1 for every package
 * it queries and counts a latch down once per package, on either a callback or a failure. After at
 * most 1500 ms it hands the map to setErrorMessage on the given getErrorMessage, so late or failed
 * packages report -1. obtainPkgInfoMethod looks up and caches the size method that all three
 * request methods share.
 */
package com.brivatix.cpi.analyze;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import san.bo.getErrorMessage;
import san.bo.toString;
import san.bt.AppContextHolder;

public class PackageStatsObserverImpl implements toString {

    /**
     * Caches the result of the lookup below. It stays null if the lookup fails, so each later call
     * tries again.
     */
    private static Method obtainMethod;

    private static Method obtainPkgInfoMethod() {
        // This is the fast path without the lock once the method is known. The second check inside
        // the lock stops two threads from both doing the lookup.
        if (null != obtainMethod) {
            return obtainMethod;
        }
        // The lock is the class object of san.bs.setErrorMessage, so it is shared with any other
        // code that synchronizes on that class.
        synchronized (san.bs.setErrorMessage.class) {
            if (null != obtainMethod) {
                return obtainMethod;
            }
            try {
                int ver = Build.VERSION.SDK_INT;
                // API levels 17 through 23 get the three-argument overload with a user id. Older
                // and newer levels get the two-argument one, matching the branches in the request
                // methods.
                if (ver >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ver < Build.VERSION_CODES.N) {
                    obtainMethod = Class.forName(decodeString((byte) encodedBytes[50], (byte)encodedBytes[7], (byte)-encodedBytes[24]))
                                    .
                            getMethod("getPackageSizeInfo", String.class, int.class, IPackageStatsObserver.class);
                } else {
                    obtainMethod = Class.forName(decodeString((byte) encodedBytes[50], (byte) encodedBytes[7], (byte) -encodedBytes[24]))
                                    .
                            getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                }
            } catch (Exception e) {
                // Ignore
            }
            // After a failed lookup this returns null. The invoke in the callers then throws, and
            // their per-package catch turns that into a latch count-down.
            return obtainMethod;
        }
    }

    public void requestApkSize(final getErrorMessage infos, List<PackageInfo> targets) {
        try {
            // The map is synchronized because callbacks may arrive on other threads while this
            // thread is still adding -1 entries.
            final Map<String, Long> packageMap = Collections.synchronizedMap(new HashMap<String, Long>());
            // The latch gets one count per target. An empty list gives a zero count, skips the
            // wait and reports an empty map.
            final CountDownLatch latch = new CountDownLatch(targets.size());
            IPackageStatsObserver.Stub observer = new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    // The callback may come on a binder thread, so the map is synchronized. A failed
                    // query keeps its -1.
                    if (succeeded) {
                        // Only codeSize is kept here, unlike the two cache methods, which add
                        // dataSize and cacheSize.
                        packageMap.put(pStats.packageName, pStats.codeSize);
                    }
                    latch.countDown();
                }
            };

            for (PackageInfo info : targets) {
                PackageInfo pi = info;
                try {
                    Object pm = null;
                    // The Context returned here is the receiver of the reflective no-argument call
                    // that yields the object the size method is invoked on.
                    Context context = getRemainedDelayTime.getErrorCode();
                    try {
                        pm = Class.forName(decodeString((byte) (encodedBytes[8] + 1), (byte) encodedBytes[7], (byte) encodedBytes[13]))
                                .getMethod(decodeString((byte)encodedBytes[5], (byte)encodedBytes[50], (byte)(encodedBytes[50]|0x35))).invoke(context);
                    } catch (Throwable throwable) {
                        // Reflection wraps failures in InvocationTargetException, so the
                        // underlying cause is rethrown when present. An Exception here is caught
                        // below and counts the latch down, while an Error reaches the outer catch.
                        Throwable cause = throwable.getCause();
                        if (null != cause) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    // The map is seeded only after the target object is obtained. A package whose
                    // lookup failed above gets no entry at all, while one whose query fails from
                    // here on keeps -1.
                    packageMap.put(pi.packageName, -1L);
                    int ver = Build.VERSION.SDK_INT;
                    if (ver >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ver < Build.VERSION_CODES.N) {
                        // The user id is the uid divided by 100000, the per-user uid range; for
                        // example, uid 1010123 gives user 10.
                        obtainPkgInfoMethod().invoke(pm, pi.packageName, android.os.Process.myUid() / 100000, observer);
                    } else {
                        obtainPkgInfoMethod().invoke(pm, pi.packageName, observer);
                    }
                } catch (Exception e) {
                    // Counting down on failure stops the latch from waiting the full timeout for a
                    // callback that will never come.
                    latch.countDown();
                }
            }
            try {
                if (latch.getCount() > 0) {
                    // This waits at most 1500 ms. On timeout or interruption the method goes on,
                    // and pending packages keep -1.
                    latch.await(1500, TimeUnit.MILLISECONDS);
                }
            } catch (Exception ignore) {}
            // The map is handed over even if some callbacks are still outstanding.
            infos.setErrorMessage(packageMap);
        } catch (Throwable thrown) {
            // Any Throwable, including checked ones from reflection, leaves through sneakyThrow
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Follows the same flow as requestApkSize but is keyed by plain package names. Each success
     * stores dataSize + cacheSize, so 4096 + 1024 gives 5120.
     */
    public void requestCacheSize(final getErrorMessage infos, List<String> targets) {
        try {
            final Map<String, Long> packageMap = Collections.synchronizedMap(new HashMap<String, Long>());
            final CountDownLatch latch = new CountDownLatch(targets.size());
            IPackageStatsObserver.Stub observer = new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    if (succeeded) {
                        packageMap.put(pStats.packageName, pStats.dataSize + pStats.cacheSize);
                    }
                    latch.countDown();
                }
            };
            for (String packageName : targets) {
                String pi = packageName;
                try {
                    Object pm = null;
                    Context context = getRemainedDelayTime.getErrorCode();
                    try {
                        pm = Class.forName(decodeString((byte) (encodedBytes[8] + 1), (byte) encodedBytes[7], (byte) encodedBytes[13]))
                                .getMethod(decodeString((byte)encodedBytes[5], (byte)encodedBytes[50], (byte)(encodedBytes[50]|0x35))).invoke(context);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (null != cause) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    // Seeded with -1 so that a package whose query fails or times out still
                    // appears in the result.
                    packageMap.put(pi, -1L);
                    int ver = Build.VERSION.SDK_INT;
                    if (ver >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ver < Build.VERSION_CODES.N) {
                        // Uses the same user-id rule as requestApkSize, the uid divided by 100000.
                        obtainPkgInfoMethod().invoke(pm, packageName, android.os.Process.myUid() / 100000, observer);
                    } else {
                        obtainPkgInfoMethod().invoke(pm, packageName, observer);
                    }
                } catch (Exception e) {
                    latch.countDown();
                }
            }
            try {
                if (latch.getCount() > 0) {
                    latch.await(1500, TimeUnit.MILLISECONDS);
                }
            } catch (Exception ignore) {
            }
            infos.setErrorMessage(packageMap);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does the same as requestCacheSize but takes PackageInfo objects and keys the map by their
     * packageName.
     */
    @Override
    public void requestPackageCacheSize(final getErrorMessage infos, List<PackageInfo> targets) {
        try {
            final Map<String, Long> packageMap = Collections.synchronizedMap(new HashMap<String, Long>());
            final CountDownLatch latch = new CountDownLatch(targets.size());
            IPackageStatsObserver.Stub observer = new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    if (succeeded) {
                        packageMap.put(pStats.packageName, pStats.dataSize + pStats.cacheSize);
                    }
                    latch.countDown();
                }
            };

            for (PackageInfo info : targets) {
                PackageInfo pi = info;
                try {
                    Object pm = null;
                    Context context = getRemainedDelayTime.getErrorCode();
                    try {
                        pm = Class.forName(decodeString((byte) (encodedBytes[8] + 1), (byte) encodedBytes[7], (byte) encodedBytes[13]))
                                .getMethod(decodeString((byte)encodedBytes[5], (byte)encodedBytes[50], (byte)(encodedBytes[50]|0x35))).invoke(context);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (null != cause) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    packageMap.put(pi.packageName, -1L);
                    int ver = Build.VERSION.SDK_INT;
                    if (ver >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ver < Build.VERSION_CODES.N) {
                        obtainPkgInfoMethod().invoke(pm, pi.packageName, android.os.Process.myUid() / 100000, observer);
                    } else {
                        obtainPkgInfoMethod().invoke(pm, pi.packageName, observer);
                    }
                } catch (Exception e) {
                    latch.countDown();
                }
            }
            try {
                if (latch.getCount() > 0) {
                    latch.await(1500, TimeUnit.MILLISECONDS);
                }
            } catch (Exception ignore) {}
            infos.setErrorMessage(packageMap);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    /**
     * Serves both as the table decodeString reads and as the source of the byte arguments its
     * callers pass. final fixes the reference but not the contents.
     */
    public static final byte[] encodedBytes = {
            33, 18, 36, 74, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68,
            -23, -46, -1, -8, 13, -21, 2, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13,
            -11, -8, 68, -68, 1, 61, -36, -19, -4, -10, 8, -8, 0, 22, -22, -15, 11, -8, 0,
            -15, 0, -17, 34, -19, -4, -10, 8, -8, 0, 22, -22, -15, 11, -8, 0, -15
    };
    public static final int ENCODED_KEY = 193;

    // Rebuilds an obfuscated string from the encodedBytes table
    private static String decodeString(byte count, int c, short length) {
        // The table is read from index length + 5 onward, since index is incremented before each
        // read.
        int index = length;
        index += 4;
        // The output is 33 - 2 * count bytes long, and its first byte is 103 - 6 * c.
        int lastIndex = 33 - 2 * count;
        byte[] d = encodedBytes;
        int i = 0;
        int encodedKey = 103 - 6 * c;

        byte[] bArr = new byte[lastIndex];
        lastIndex--;

        int previous = 0;
        int delta = 0;
        boolean emit;
        if (d == null) {
            previous = index;
            delta = encodedKey;
            emit = false;
        } else {
            emit = true;
        }

        while (true) {
            if (emit) {
                bArr[i] = (byte) encodedKey;
                index++;
                if (i++ == lastIndex) {
                    // The one-argument-plus-zero String constructor maps each byte to one char
                    // with a zero high byte, applying no charset.
                    return new String(bArr, 0);
                }
                previous = encodedKey;
                delta = d[index];
                emit = false;
                continue;
            }
            // Each later byte is the previous one minus the next table entry minus 2, truncated to
            // a byte when stored.
            encodedKey = previous + -delta - 2;
            emit = true;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T does no check, so the original throwable propagates unchanged
        // and the method never returns. Its RuntimeException return type lets callers write throw
        // sneakyThrow(x), so the compiler sees the branch end.
        throw (T) thrown;
    }

}
