package com.brivatix.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs into image views: the download and decoding run on a background thread,
 * the image is set on the main thread.
 */
public class SanImageLoader {
    private static final String TAG = "Ad.ImageLoader";
    /**
     * 15 s, applied separately to the connect and to the read.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * volatile, so another thread never sees a partly constructed instance through the unlocked
     * check.
     */
    private static volatile SanImageLoader instance;

    private SanImageLoader() {
    }

    public static SanImageLoader getInstance() {
        if (instance == null) {
            synchronized (SanImageLoader.class) {
                if (instance == null) {
                    instance = new SanImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadUri(Context context, String url, ImageView imageView) {
        loadUri(context, url, imageView, null);
    }

    /**
     * The callback (may be null) is told on the main thread whether the image was set.
     */
    public void loadUri(Context context, String url, ImageView imageView, LoadCallback callback) {
        // A failed or undecodable image leaves the view as it was, and the callback gets false.
        load(url, new BitmapTarget() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onResult(bitmap != null);
                }
            }
        });
    }

    /**
     * Shows the placeholder (a drawable or colour resource) until the image arrives, then the
     * image with its corners rounded by the radius in px.
     */
    public void loadLandingRoundCornerUrl(Context context, String url, ImageView imageView, int placeholderResId, int radius) {
        // The placeholder stays if the image fails to load.
        imageView.setImageResource(placeholderResId);
        load(url, new BitmapTarget() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCornerRadius(radius);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    private void load(String url, BitmapTarget target) {
        // A null or empty url calls the target at once on the calling thread, which may not be the
        // main thread.
        if (TextUtils.isEmpty(url)) {
            target.onBitmap(null);
            return;
        }
        TaskHelper.getInstance().run(new Task("ImageLoader") {
            // Written on the pool thread and read in callBack after TaskHelper posts it to the
            // main thread.
            private Bitmap bitmap;

            @Override
            public void execute() throws Exception {
                bitmap = download(url);
            }

            @Override
            public void callBack(Exception e) {
                // A failed download ends the same way as a missing image.
                target.onBitmap(e == null ? bitmap : null);
            }
        });
    }

    /**
     * Null when the data is not an image the platform can decode.
     */
    private static Bitmap download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 counts as a failure, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                san.cl.SanLog.warn(TAG, "load image failed, code = " + connection.getResponseCode() + ", url = " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null for data it cannot decode.
                return BitmapFactory.decodeStream(in);
            }
        } finally {
            // Runs on every path, including exceptions.
            connection.disconnect();
        }
    }

    private interface BitmapTarget {
        void onBitmap(Bitmap bitmap);
    }

    public interface LoadCallback {
        void onResult(boolean success);
    }
}
