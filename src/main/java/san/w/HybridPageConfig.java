package san.w;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebSettings;

/**
 * The page config the hybrid Activity is started with: the page URL, its window and web view
 * settings, and whether the page reaches the hybrid service.
 */
public class HybridPageConfig implements Parcelable {
    private String url;
    private boolean bindService;
    private String pageId;
    /**
     * Set when the config is built. The Parcel constructor does not call this(), so the value read
     * from the parcel is kept.
     */
    private long createTime;
    /**
     * Integer.MIN_VALUE unless a parcel carries another value. No setter here changes it.
     */
    private int requestCode = Integer.MIN_VALUE;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    // Bits: 1 shows the status bar, 2 hides the title bar
    private int style;
    private String extraInfo;
    private boolean lightStatusBar;
    private int statusBarColor = Color.BLACK;
    private boolean clearCache;
    private int cacheMode = WebSettings.LOAD_DEFAULT;
    private boolean supportZoom;
    /**
     * WebSettings text zoom in percent; 100 leaves text at normal size.
     */
    private int textZoom = 100;
    private int backgroundColor = Color.WHITE;
    private String userAgent;

    public HybridPageConfig() {
        createTime = System.currentTimeMillis();
    }

    public HybridPageConfig(String url, boolean bindService) {
        this();
        this.url = url;
        this.bindService = bindService;
    }

    /**
     * The read order must match writeToParcel field for field. Booleans travel as ints, 1 or 0,
     * and any non-zero value reads as true.
     */
    protected HybridPageConfig(Parcel in) {
        url = in.readString();
        bindService = in.readInt() != 0;
        pageId = in.readString();
        createTime = in.readLong();
        requestCode = in.readInt();
        orientation = in.readInt();
        style = in.readInt();
        extraInfo = in.readString();
        lightStatusBar = in.readInt() != 0;
        statusBarColor = in.readInt();
        clearCache = in.readInt() != 0;
        cacheMode = in.readInt();
        supportZoom = in.readInt() != 0;
        textZoom = in.readInt();
        backgroundColor = in.readInt();
        userAgent = in.readString();
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(bindService ? 1 : 0);
        dest.writeString(pageId);
        dest.writeLong(createTime);
        dest.writeInt(requestCode);
        dest.writeInt(orientation);
        dest.writeInt(style);
        dest.writeString(extraInfo);
        dest.writeInt(lightStatusBar ? 1 : 0);
        dest.writeInt(statusBarColor);
        dest.writeInt(clearCache ? 1 : 0);
        dest.writeInt(cacheMode);
        dest.writeInt(supportZoom ? 1 : 0);
        dest.writeInt(textZoom);
        dest.writeInt(backgroundColor);
        dest.writeString(userAgent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HybridPageConfig> CREATOR = new Creator<HybridPageConfig>() {
        @Override
        public HybridPageConfig createFromParcel(Parcel in) {
            return new HybridPageConfig(in);
        }

        @Override
        public HybridPageConfig[] newArray(int size) {
            return new HybridPageConfig[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean AdError() {
        return bindService;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int setErrorMessage() {
        return requestCode;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Style bits can only be added, never cleared. addStyle(1) then addStyle(2) gives 3: the
     * status bar shown and the title bar hidden.
     */
    public void addStyle(int flag) {
        style |= flag;
    }

    public String setAdFormat() {
        return extraInfo;
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean AdError$ErrorCode() {
        return clearCache;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public boolean getAdSize() {
        return supportZoom;
    }

    public int getTextZoom() {
        return textZoom;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
