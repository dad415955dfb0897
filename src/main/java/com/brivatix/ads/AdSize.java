package com.brivatix.ads;

/**
 * Banner size in dp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    /**
     * The constructor is private, so BANNER (320 x 50) is the only size.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Appended to the format name in ad types, e.g. "banner_320x50".
     */
    @Override
    public String toString() {
        return "_" + width + "x" + height;
    }
}
