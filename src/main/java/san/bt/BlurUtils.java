package san.bt;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivatix.ads.Task;
import com.brivatix.ads.TaskHelper;

/**
 * Makes a blurred copy of an image view's picture, for use as a backdrop.
 */
public class BlurUtils {
    /**
     * Strength of the blur: the picture is shrunk by this factor and stretched back.
     */
    private static final int BLUR_SCALE = 16;

    /**
     * Blurs the picture the view shows (its bitmap, else its drawing cache) on a background
     * thread and hands the result to the callback on the main thread. Nothing is called back when
     * the view has no picture.
     */
    public static void blur(ImageView imageView, BitmapCallback callback) {
        Bitmap source = getBitmap(imageView);
        if (source == null) {
            san.cl.SanLog.error("BlurUtils", "no bitmap to blur");
            return;
        }
        TaskHelper.getInstance().run(new Task("BlurBitmap") {
            private Bitmap blurred;

            @Override
            public void execute() {
                // Shrinking and stretching back makes the blur. Math.max keeps each side at least
                // 1 pixel, so a 2000x10 picture shrinks to 125x1, not 125x0, which
                // createScaledBitmap would reject.
                int width = Math.max(1, source.getWidth() / BLUR_SCALE);
                int height = Math.max(1, source.getHeight() / BLUR_SCALE);
                Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
                // Scaled back to the source's full size, so 125x100 becomes 2000x1600 again.
                blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            }

            @Override
            public void callBack(Exception e) {
                // On failure the callback is skipped, so the caller hears nothing at all.
                if (e == null) {
                    callback.onBitmap(blurred);
                }
            }
        });
    }

    private static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // A BitmapDrawable can hold a null bitmap, and that case falls through to the drawing
        // cache.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap cache = imageView.getDrawingCache();
        // The drawing cache is reused by the view, so a copy is blurred.
        return cache == null ? null : Bitmap.createBitmap(cache);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
