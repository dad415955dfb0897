package san.cr;

import android.text.TextUtils;

/**
 * Groups creative types: native 1 and 15; web 3; image 5 and 10; video 4, 7, 12, 17, 22, 26, 27
 * and 28. No type is in two groups.
 */
public class CreativeTypes {
    /**
     * A video ad also needs a video URL. A null URL fails even when the creative type is a video
     * type.
     */
    public static boolean isVideoAd(MadsAd response) {
        return response != null && response.getVideoUrl() != null && isVideoCreative(response.getCreative());
    }

    public static boolean isVideoCreative(Creative status) {
        if (status == null) {
            return false;
        }
        switch (status.AdError()) {
            case 4:
            case 12:
            case 7:
            case 17:
            case 22:
            case 26:
            case 27:
            case 28:
                return true;
            default:
                return false;
        }
    }

    public static boolean isImageAd(MadsAd response) {
        return response != null && isImageCreative(response.getCreative());
    }

    public static boolean isImageCreative(Creative status) {
        if (status == null) {
            return false;
        }
        switch (status.AdError()) {
            case 5:
            case 10:
                return true;
            default:
                return false;
        }
    }

    public static boolean isWebAd(MadsAd response) {
        return response != null && isWebCreative(response.getCreative());
    }

    public static boolean isWebCreative(Creative status) {
        if (status == null) {
            return false;
        }
        return status.AdError() == 3;
    }

    /**
     * VAST needs type 7 and a non-empty VAST string, so isVideoAd can be true where this is false.
     */
    public static boolean isVastAd(MadsAd response) {
        return response != null && response.getCreative() != null && response.getCreative().AdError() == 7 && !TextUtils.isEmpty(response.getVast());
    }

    public static boolean isNativeAd(MadsAd response) {
        return response != null && isNativeCreative(response.getCreative());
    }

    public static boolean isNativeCreative(Creative status) {
        if (status == null) {
            return false;
        }
        switch (status.AdError()) {
            case 1:
            case 15:
                return true;
            default:
                return false;
        }
    }
}
