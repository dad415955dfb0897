package san.w;

/**
 * The settings a pooled web view is set up with for one page.
 */
public class WebViewPageSettings {
    public final String url;
    public final boolean clearCache;
    public final int cacheMode;
    public final boolean supportZoom;
    public final int textZoom;
    public final int backgroundColor;
    public final boolean javaScript;
    public final boolean domStorage;
    public final boolean fileAccess;
    public final boolean wideViewPort;
    // Appended to the web view's own user agent when not empty
    public final String userAgent;

    /**
     * All fields are final and set only here. The constructor checks nothing, so a null url or
     * userAgent and any int for cacheMode or textZoom pass through unchanged.
     */
    public WebViewPageSettings(String url, boolean clearCache, int cacheMode, boolean supportZoom, int textZoom, int backgroundColor,
            boolean javaScript, boolean domStorage, boolean fileAccess, boolean wideViewPort, String userAgent) {
        this.url = url;
        this.clearCache = clearCache;
        this.cacheMode = cacheMode;
        this.supportZoom = supportZoom;
        this.textZoom = textZoom;
        this.backgroundColor = backgroundColor;
        this.javaScript = javaScript;
        this.domStorage = domStorage;
        this.fileAccess = fileAccess;
        this.wideViewPort = wideViewPort;
        this.userAgent = userAgent;
    }

    /**
     * Returns clearCache and nothing else.
     */
    public boolean AdError$ErrorCode() {
        return clearCache;
    }
}
