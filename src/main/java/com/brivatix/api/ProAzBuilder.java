/*
 * Holds a set of Android resource ids for one ad layout, so callers can inflate that layout and
 * bind its icon, close image, description and call-to-action views in one step. A Builder collects
 * the ids, build() passes the Builder itself to the wrapper, and each getter reads straight from
 * it. The expected order is createRootView to inflate the layout, then renderViewHolder on the
 * returned view to look up its child views.
 */
package com.brivatix.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ProAzBuilder {
    /**
     * Stored by reference, not copied, so setter calls on the same Builder after build() change
     * what the getters here return.
     */
    private Builder builder;

    private ProAzBuilder(Builder builder) {
        this.builder = builder;
    }

    public View createRootView(Context context) {
        // With a null root and attachToRoot false, the inflated layout comes back with no parent,
        // and root layout params from the XML are not applied.
        return LayoutInflater.from(context).inflate(getLayoutId(), null, false);
    }

    public AzViewHolder renderViewHolder(View view) {
        return AzViewHolder.create(view, this);
    }

    public final int getLayoutId() {
        return builder.layoutId;
    }

    public final int getIconImageId() {
        return builder.iconImageId;
    }

    public final int getCloseImageId() {
        return builder.closeImageId;
    }

    public final int getDescTextId() {
        return builder.descTextId;
    }

    public final int getCtaTextId() {
        return builder.ctaTextId;
    }

    public static class Builder {
        /**
         * The layout id starts at 1, while every view id starts at 0 until its setter is called.
         */
        private int layoutId = 1;
        private int iconImageId;
        private int closeImageId;
        private int descTextId;
        private int ctaTextId;

        public Builder setLayoutId(int id) {
            layoutId = id;
            return this;
        }

        public Builder setIconImage(int id) {
            iconImageId = id;
            return this;
        }

        public Builder setCloseImage(int id) {
            closeImageId = id;
            return this;
        }

        public Builder setDescTextId(int id) {
            descTextId = id;
            return this;
        }

        public Builder setCtaTextId(int id) {
            ctaTextId = id;
            return this;
        }


        public ProAzBuilder build() {
            return new ProAzBuilder(this);
        }
    }


    public static class AzViewHolder {

        public View layoutView;
        public ImageView iconImage;
        public ImageView closeImage;
        public TextView descText;
        public TextView ctaText;

        static AzViewHolder create(@NonNull View view, @NonNull ProAzBuilder proAz) {
            AzViewHolder azViewHolder = new AzViewHolder();

            azViewHolder.layoutView = view;
            // findViewById returns null for an id that is not in the inflated tree, so any of
            // these four fields can be null if its configured id does not match a child view.
            azViewHolder.iconImage = view.findViewById(proAz.getIconImageId());
            azViewHolder.closeImage = view.findViewById(proAz.getCloseImageId());
            azViewHolder.descText = view.findViewById(proAz.getDescTextId());
            azViewHolder.ctaText = view.findViewById(proAz.getCtaTextId());
            return azViewHolder;
        }
    }
}
