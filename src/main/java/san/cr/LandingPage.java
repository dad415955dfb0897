package san.cr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The landing page of an app ad: its items, each drawn by one type of
 * com.brivatix.widget.landingpage.AdItemWeight. Sizes are in landing-page units, two to a dp.
 */
public class LandingPage {

    /**
     * One landing-page item. Fields an item's type does not use stay unset.
     */
    public static class Item {
        /** Width: 720 is the parent's width, -1 wraps the content, -2 is the screen's width. */
        public int width;
        /** Height: -1 wraps the content, -2 is the screen's height. */
        public int height;
        /** Text size in sp. */
        public float textSize;
        /** Text style: 1 is a centred title on the title background. */
        public int AdError$ErrorCode;
        /** Background colour of a text, as "#rrggbb". */
        public String backgroundColor;
        /** The text: HTML of a text item, the button's word, the description, the app's category. */
        public String valueOf_2;
        /** URL a click on the item opens. */
        public String clickUrl;
        /** App name. */
        public String appName;
        /** App developer. */
        public String appDeveloper;
        /** App size as shown, e.g. "12.5 MB". */
        public String fileSize;
        /** App rating, 0 to 5. */
        public float rating;
        /** Place of a "see more" view: 0 left, 1 centre, else right. */
        public int seeMoreAlignment;
        /** Gallery images or screenshots. */
        public List<ItemImage> images = new ArrayList<>();

        /**
         * Final and set only by the constructor, unlike the public fields, which are filled in
         * after the item is built.
         */
        private final String imageUrl;

        /**
         * The image URL is the image, icon or video of the item (null for none).
         */
        public Item(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns the image, icon or video URL given at construction, which may be null.
         */
        public String AdError() {
            return imageUrl;
        }

        /**
         * The URLs a click on the item's images opens: the item's own URL for each of them.
         */
        public List<String> getClickUrls() {
            // Always a one-element list holding clickUrl, even when clickUrl is null; the list
            // cannot be changed.
            return Collections.singletonList(clickUrl);
        }
    }

    /**
     * One image of a gallery or screenshot list.
     */
    public static class ItemImage {
        private final String url;

        public ItemImage(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
