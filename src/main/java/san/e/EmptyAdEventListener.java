/*
 * No-op AdEventListener whose methods all do nothing, so callers can override only the events they
 * need.
 */
package san.e;

public class EmptyAdEventListener implements AdEventListener {

	@Override
	public void onComplete() {

	}

	@Override
	public void onPerformClick(String sourceType, boolean APPOpenOpt,boolean appDownOpt) {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSurfaceTextureAvailable() {

	}

	@Override
	public void onAdRewarded() {

	}
	
}
