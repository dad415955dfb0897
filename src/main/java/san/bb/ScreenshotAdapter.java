package san.bb;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.R;
import com.brivatix.ads.SanImageLoader;

import java.util.List;

import san.cr.LandingPage;

/**
 * Adapter of a landing page's screenshot list: one image per screenshot, as high as the list; a
 * click tells the listener its position.
 */
public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ScreenShotHolder> {

    private final List<LandingPage.ItemImage> images;
    private OnScreenshotClickListener listener;

    public ScreenshotAdapter(List<LandingPage.ItemImage> images) {
        // The caller's list is read directly; changes to it show only after the adapter is
        // notified.
        this.images = images;
    }

    public void setListener(OnScreenshotClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ScreenShotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Fixed width from the dimension, height matching the list, and a gap on the end side of
        // each item (right in left-to-right layouts).
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                parent.getResources().getDimensionPixelSize(R.dimen.landing_screenshot_width), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMarginEnd(parent.getResources().getDimensionPixelSize(R.dimen.common_dimens_8dp));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ScreenShotHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenShotHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        SanImageLoader.getInstance().loadUri(imageView.getContext(), images.get(position).getUrl(), imageView);
        // The position is read at click time rather than bind time, so it stays right after items
        // move; it is NO_POSITION (-1) when the holder is no longer bound.
        imageView.setOnClickListener(v -> {
            // The listener may be null or set after binding; it is looked up on each click.
            if (listener != null) {
                listener.onChildViewEvent(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ScreenShotHolder extends RecyclerView.ViewHolder {
        ScreenShotHolder(ImageView itemView) {
            super(itemView);
        }
    }

    public interface OnScreenshotClickListener {
        void onChildViewEvent(int position);
    }
}
