package com.brivatix.example;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brivatix.cpi.download.AdDownloadParams;
import com.brivatix.offerwall.core.BaseSetting;
import com.brivatix.offerwall.core.ICommonInterface;
import com.brivatix.offerwall.core.IDownloadListener;
import com.brivatix.offerwall.core.IGameLoginInterface;
import com.brivatix.offerwall.core.ITDun;
import com.brivatix.offerwall.interfaces.OnLoginCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's side of the offerwall: its own login, downloader, common services and TongDun
 * provider, handed to the SDK in a BaseSetting.
 */
public class OfferwallHost {
    /** Each download's result as the host reported it: "code url". */
    public static final List<String> results = new ArrayList<>();
    /**
     * Keyed by download URL. The map is concurrent because download threads write it while the SDK
     * reads it.
     */
    private static final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    /**
     * Hands the host's login, downloader, common services and TongDun provider to the SDK in a
     * single BaseSetting.
     */
    public static void init(Context context) {
        san.ea.OfferwallInitProxy.initialize(context, new BaseSetting.Builder()
                .setLoginInjection(new Login())
                .setDownloadListener(new Downloader())
                .setCommonInterface(new Common())
                .setTDun(new TDun())
                .build());
    }

    static class Downloader implements IDownloadListener {
        /**
         * Downloads the app's file on a thread of its own and reports 1 (completed), 4 (failed) or,
         * for an app already installed, -1 (the SDK then opens it).
         */
        @Override
        public void unifiedDownload(Context context, AdDownloadParams params) {
            statuses.put(params.mDownloadUrl, 1);
            new Thread(() -> {
                // The installed check runs first, so an installed app is never downloaded again.
                int result = isInstalled(context, params.mPkgName) ? -1 : download(context, params) ? 1 : 4;
                statuses.put(params.mDownloadUrl, result);
                params.mResultUrlCallBack.onResult(result, params.mDownloadUrl);
                // The list is plain ArrayList and every download thread appends to it, so each
                // append locks it.
                synchronized (results) {
                    results.add(result + " " + params.mDownloadUrl);
                }
            }).start();
        }

        @Override
        public int getDownloadStatusByUrl(String url) {
            Integer status = statuses.get(url);
            // 0 for a URL that never went through unifiedDownload.
            return status == null ? 0 : status;
        }

        /**
         * Only NameNotFoundException means "not installed"; any other exception propagates.
         */
        private static boolean isInstalled(Context context, String pkg) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Only response 200 counts as success, and any exception returns false. The file goes to
         * <cacheDir>/<package>.apk and a repeat download overwrites it.
         */
        private static boolean download(Context context, AdDownloadParams params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params.mDownloadUrl).openConnection();
                if (connection.getResponseCode() != 200) {
                    return false;
                }
                File file = new File(context.getCacheDir(), params.mPkgName + ".apk");
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Always logged in with a fixed user. userLogin succeeds at once with that user id.
     */
    static class Login implements IGameLoginInterface {
        @Override
        public boolean isLogin() {
            return true;
        }

        @Override
        public String getUserId() {
            return "example-user";
        }

        @Override
        public void userLogin(Context context, String sid, OnLoginCompleteListener listener) {
            listener.onLoginSuccess(getUserId());
        }

        @Override
        public void logout() {
        }

        @Override
        public String getToken() {
            return "example-token";
        }

        @Override
        public long getUserCreateTime() {
            return 0;
        }
    }

    /**
     * Fixed country "DE"; the permission dialog is never shown.
     */
    static class Common implements ICommonInterface {
        @Override
        public String getCountryCode() {
            return "DE";
        }

        @Override
        public void showPermissionDialog(Context context) {
        }
    }

    /**
     * Nothing to initialise; the black box is a fixed string.
     */
    static class TDun implements ITDun {
        @Override
        public void initTongDun(Context context) {
        }

        @Override
        public String getBlackBox(Context context) {
            return "example-black-box";
        }
    }
}
