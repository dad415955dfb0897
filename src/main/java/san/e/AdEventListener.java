/*
 * Callback contract for ad lifecycle events: completion, click, finish, surface readiness and
 * reward.
 */
package san.e;

public interface AdEventListener {

	void onComplete();
	
	void onPerformClick(String sourceType, boolean APPOpenOpt, boolean appDownOpt);
	
	void onFinish();

	void onSurfaceTextureAvailable();

	void onAdRewarded();
}
