/*
 * Declares playback callbacks for lifecycle steps, errors, progress, volume and elapsed time, with
 * setVolume overloaded for one or two levels.
 */
package san.v;

public interface PlaybackReporter {
    void onResume();

    void onReturn();

    void onLoad();

    void onReset();

    void logError(String url, Throwable e);

    void reportProgress(int position, int duration);

    void setVolume(int vol);

    void reportVolume(int vol, int duration);

    void setVolume(int vol, int oriVol);

    void reportTime(int time);

    void onEnd();
}
