/*
 * Declares ad video playback callbacks covering quartile milestones, completion, errors, progress
 * and user actions such as pause, skip and replay. Every callback except onVolumeChanged and
 * onReset receives the AdError it concerns.
 */
package san.v;

import san.ed.AdError;

public interface VideoEventListener {
    void onVolumeChanged(int volume);

    void onQuarter(AdError ad, int position, int duration);

    void onHalf(AdError ad, int position, int duration);

    void onThreeQuarter(AdError ad, int position, int duration);

    void onPause(AdError ad);

    void onResume(AdError ad);

    void onStart(AdError ad, int position);

    void onPlay(AdError ad, int position);

    void onComplete(AdError ad, int position, int percent);

    void onErrorCode(AdError ad, String tag, long code, String videoUrl);

    /**
     * Carries five ints beside the ad; VideoEventTracker names the first two curTime and
     * totalTime.
     */
    void onProgress(AdError ad, int position, int duration, int time, int percent, int extra);

    void onClose(AdError ad);

    void onExpand(AdError ad);

    void onReset();

    void onSkip(AdError ad);

    void onReplay(AdError ad);

    void onBuffer(AdError ad);
}
