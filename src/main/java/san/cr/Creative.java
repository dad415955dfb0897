package san.cr;

import org.json.JSONObject;

/**
 * The creative of a mads ad, read from the "creative" object of the ad JSON. Missing text fields
 * read as "", missing numbers as 0.
 */
public class Creative {
    private final int type;
    private final float width;
    private final float height;
    private final String imageUrl;
    private final String jsTag;
    private final int widthType;
    private final int fullScreen;
    private final boolean mraid;
    private final String title;
    private final String description;
    private final String buttonText;
    private final String iconUrl;

    /**
     * A null json throws NullPointerException. Each field is read once, so later changes to json
     * are not seen.
     */
    public Creative(JSONObject json) {
        // A missing type reads as 0, which matches none of the CreativeTypes groups.
        this.type = json.optInt("type");
        // optDouble parses numeric strings and falls back to 0 for anything else; the value is
        // then narrowed to float.
        this.width = (float) json.optDouble("width", 0);
        this.height = (float) json.optDouble("height", 0);
        this.imageUrl = json.optString("image_url");
        this.jsTag = json.optString("jstag");
        this.widthType = json.optInt("width_type");
        this.fullScreen = json.optInt("full_screen");
        // Only exactly 1 counts as MRAID; 2 or a missing key gives false.
        this.mraid = json.optInt("mraid", 0) == 1;
        this.title = json.optString("title");
        this.description = json.optString("description");
        this.buttonText = json.optString("btn_text");
        this.iconUrl = json.optString("icon_url");
    }

    /**
     * Creative type ("type"): 3 is a web (js tag) creative, 4, 7, 12, 17, 22, 26, 27 and 28 are
     * video creatives, 7 with VAST; see san.cr.CreativeTypes.
     */
    public int AdError() {
        return type;
    }

    /**
     * Width in dp ("width").
     */
    public float getWidth() {
        return width;
    }

    /**
     * Height in dp ("height").
     */
    public float getLoaderClassName() {
        return height;
    }

    /**
     * URL of the main image ("image_url").
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Js tag of a web creative, a page URL or HTML ("jstag").
     */
    public String getLocalExtras() {
        return jsTag;
    }

    /**
     * Width mode of a web creative ("width_type"): 0 fills the parent's width, any other value
     * uses the fitted width.
     */
    public int getWidthType() {
        return widthType;
    }

    /**
     * 1 when the creative fills the screen ("full_screen").
     */
    public int getName() {
        return fullScreen;
    }

    /**
     * Whether the web creative needs the MRAID script ("mraid" 1).
     */
    public boolean setLoaderClassName() {
        return mraid;
    }

    /**
     * Title text ("title").
     */
    public String getTitle() {
        return title;
    }

    /**
     * Description text ("description").
     */
    public String getDescription() {
        return description;
    }

    /**
     * Call-to-action button text ("btn_text").
     */
    public String getAdSize() {
        return buttonText;
    }

    /**
     * URL of the icon ("icon_url").
     */
    public String getIconUrl() {
        return iconUrl;
    }
}
