/*
 * Implements VideoEventListener by turning each ad playback event into static calls on
 * TrackingSender and, for milestone and error events, ExceptionStats, reading every value it sends
 * from the AdError object. It holds no state, so calls may come in any order. Each handler given
 * an AdError checks it for null first and makes no call when it is null. Volume and reset events
 * are accepted but produce no calls.
 */
package san.v;

import san.bg.TrackType;
import san.ed.AdError;

/**
 * 视频播放事件上报
 */

public class VideoEventTracker implements VideoEventListener {
    public VideoEventTracker() {
    }

    /**
     * Empty body: volume changes are not forwarded anywhere.
     */
    public void onVolumeChanged(int volume) {
    }

    /**
     * The three quartile handlers share one shape: TrackingSender gets an ad-specific value, the
     * current position and ad.setErrorMessage(), then ExceptionStats gets the duration under the
     * item label with a milestone name; only the ad accessor and that name differ.
     */
    public void onQuarter(AdError ad, int position, int duration) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.getErrorMessage(ad.values(), position, ad.setErrorMessage());
        san.ck.ExceptionStats.getErrorCode(ad.getErrorMessage(), ad.setErrorMessage(), ad.AdError(), ad.AdError(), ad.getErrorCode(), "item", "quarter", duration);
    }

    public void onHalf(AdError ad, int position, int duration) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.getErrorMessage(ad.getName(), position, ad.setErrorMessage());
        san.ck.ExceptionStats.getErrorCode(ad.getErrorMessage(), ad.setErrorMessage(), ad.AdError(), ad.AdError(), ad.getErrorCode(), "item", "half", duration);
    }

    public void onThreeQuarter(AdError ad, int position, int duration) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.getErrorMessage(ad.AdFormat(), position, ad.setErrorMessage());
        san.ck.ExceptionStats.getErrorCode(ad.getErrorMessage(), ad.setErrorMessage(), ad.AdError(), ad.AdError(), ad.getErrorCode(), "item", "threequarter", duration);
    }

    /**
     * Events without a position use the three-argument TrackingSender.setErrorMessage, passing
     * setAdSize.VIDEO where milestone events pass a position.
     */
    public void onPause(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.setLoaderClassName(), setAdSize.VIDEO, ad.setErrorMessage());
    }

    public void onResume(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.AdInfo(), setAdSize.VIDEO, ad.setErrorMessage());
    }

    /**
     * TrackingSender always receives position 0 here; the int argument reaches only
     * ExceptionStats, labelled start.
     */
    public void onStart(AdError ad, int duration) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.getErrorMessage(ad.AdError$ErrorCode(), 0, ad.setErrorMessage());
        san.ck.ExceptionStats.getErrorCode(ad.getErrorMessage(), ad.setErrorMessage(), ad.AdError(), ad.AdError(), ad.getErrorCode(), "item", "start", duration);
    }

    /**
     * As in onStart, 0 goes to TrackingSender and the position only to ExceptionStats, under the
     * play label.
     */
    public void onPlay(AdError ad, int position) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.getErrorMessage(ad.valueOf(), 0, ad.setErrorMessage());
        san.ck.ExceptionStats.getErrorCode(ad.getErrorMessage(), ad.setErrorMessage(), ad.AdError(), ad.AdError(), ad.getErrorCode(), "item", "play", position);
    }

    /**
     * Position goes to TrackingSender; the third int, which VideoEventListener names percent,
     * reaches only ExceptionStats under the complete label.
     */
    public void onComplete(AdError ad, int position, int duration) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.getErrorMessage(ad.getMinIntervalToReturn(), position, ad.setErrorMessage());
        san.ck.ExceptionStats.getErrorCode(ad.getErrorMessage(), ad.setErrorMessage(), ad.AdError(), ad.AdError(), ad.getErrorCode(), "item", "complete", duration);
    }

    /**
     * Unlike the milestone handlers, ExceptionStats is called before TrackingSender, and both
     * receive the video URL; TrackingSender also gets the fixed tag ERRORCODE.
     */
    public void onErrorCode(AdError ad, String tag, long code, String videoUrl) {
        if (ad != null) {
            san.ck.ExceptionStats.getErrorMessage(ad.AdError(), ad.setErrorMessage(), ad.getErrorCode(), tag, videoUrl, code);
            san.bg.TrackingSender.getErrorMessage(ad.getLocalExtras(), setAdSize.VIDEO, ad.setErrorMessage(), "ERRORCODE", videoUrl);
        }
    }

    /**
     * Only ExceptionStats is called, with all five ints forwarded unchanged and unchecked.
     */
    public void onProgress(AdError ad, int curTime, int totalTime, int time, int percent, int extra) {
        if (ad != null) {
            san.ck.ExceptionStats.setErrorMessage(ad.AdError(), ad.setErrorMessage(), curTime, totalTime, time, percent, extra);
        }
    }

    /**
     * Close, expand, skip, replay and buffer follow the onPause pattern, each with its own ad
     * accessor.
     */
    public void onClose(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.getAdFormat(), setAdSize.VIDEO, ad.setErrorMessage());
    }

    public void onExpand(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.getLoaderClassName(), setAdSize.VIDEO, ad.setErrorMessage());
    }

    /**
     * Empty body: reset events produce no calls.
     */
    public void onReset() {
    }

    public void onSkip(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.setAdSize(), setAdSize.VIDEO, ad.setErrorMessage());
    }

    public void onReplay(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.getMinIntervalToStart(), setAdSize.VIDEO, ad.setErrorMessage());
    }

    public void onBuffer(AdError ad) {
        if (ad == null) {
            return;
        }
        san.bg.TrackingSender.setErrorMessage(ad.getAdSize(), setAdSize.VIDEO, ad.setErrorMessage());
    }
}
