package san.ea;

import android.content.Context;
import android.util.Log;

import com.brivatix.offerwall.core.BaseSetting;
import com.brivatix.offerwall.core.DownloadHelper;

public class OfferwallInitProxy {
  /**
   * Applies each non-null part of the setting. The default TongDun provider is initialised only
   * when no custom one is supplied.
   */
  public static void initialize(Context context, BaseSetting baseSetting) {
    if (baseSetting == null) {
      // A null setting skips the final initOfferwall(context) step as well.
      Log.e("OfferWallInitProxy", "RewardInitProxy#initialize return : baseSetting is null");
      return;
    }
    // Null parts leave whatever was injected earlier, so a second initialize call does not clear
    // earlier injections.
    if (baseSetting.getLoginInjection() != null) {
      GameLoginManager.setGameLogin(baseSetting.getLoginInjection());
    }
    if (baseSetting.getTDun() != null) {
      TongDunManager.getInstance().setProvider(baseSetting.getTDun());
    } else {
      // Only the default provider is initialised here. A custom provider is stored, and
      // initTongDun is not called on it.
      TongDunManager.getInstance().initProvider(context);
    }
    if (baseSetting.getDownloadListener() != null) {
      DownloadHelper.registerDownloadListener(baseSetting.getDownloadListener());
    }
    if (baseSetting.getCommonListener() != null) {
      CommonInterfaceHolder.setCommonInterface(baseSetting.getCommonListener());
    }
    // Runs last, after all injections above are in place.
    initOfferwall(context);
  }

  public static void initOfferwall(Context context) {
    san.av.OfferwallInit.init(context);
  }
}
