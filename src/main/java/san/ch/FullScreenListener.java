/*
 * Callbacks a full-screen ad reports for its load, show, click, close and reward.
 */
package san.ch;

public interface FullScreenListener {

    void onLoaded();

    void onError(com.brivatix.ads.AdError adError);

    void onShow();

    void onShowError(com.brivatix.ads.AdError adError);

    void onClick();

    void onClose();

    void onReward();
}
