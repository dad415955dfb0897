package san.ea;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

public class SApkChecker {
  /**
   * True only for a non-empty url ending in ".sapk", compared case-sensitively.
   */
  public static boolean isSApkUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return url.endsWith(".sapk");
  }

  /**
   * An empty config allows the check on every device. Otherwise the device's brand and model are
   * matched against the config, in upper case.
   */
  public static boolean isCheckAllowed() {
    String configString = CloudConfigReader.getString(
        OfferwallContext.getContext(), "sapk_check_config", "");
    if (TextUtils.isEmpty(configString)) {
      return true;
    }
    configString = configString.toUpperCase();
    san.cl.SanLog.debug("SApkChecker", "configString:" + configString);
    return isDeviceAllowed(parseConfig(configString));
  }

  /* Format: BRAND#BRAND&MODEL&MODEL; a brand without models maps to null. */
  private static HashMap<String, HashSet<String>> parseConfig(String configString) {
    HashMap<String, HashSet<String>> brandModelConfig = new HashMap<>();
    if (TextUtils.isEmpty(configString)) {
      return brandModelConfig;
    }
    // For example, "A#B&X&Y" gives {A: null, B: {X, Y}}. An entry of "&X" produces an empty brand
    // key.
    for (String brand : configString.split("#")) {
      // A part with no "&" is a brand blocked on every model. "A##B" adds an empty brand key, and
      // a later entry for the same brand replaces an earlier one.
      if (!brand.contains("&")) {
        brandModelConfig.put(brand, null);
      } else {
        String[] brandModelArray = brand.split("&");
        HashSet<String> modelsSet = new HashSet<>();
        // "B&" splits to just "B", because split drops trailing empty strings. That gives an empty
        // set, which blocks no model of B.
        brandModelConfig.put(brandModelArray[0], modelsSet);
        for (int i = 1, len = brandModelArray.length; i < len; i++) {
          modelsSet.add(brandModelArray[i]);
        }
      }
    }
    return brandModelConfig;
  }

  /**
   * A listed brand with null models is blocked on every model. A listed brand with models is
   * blocked only on those models. Unlisted brands are allowed.
   */
  public static boolean isDeviceAllowed(HashMap<String, HashSet<String>> brandModel) {
    // Brand, model and config are all upper-cased with the default locale, so both sides use the
    // same case mapping.
    String brand = Build.BRAND;
    // Keys are upper case only because the caller upper-cases the whole config first.
    if (brandModel.containsKey(brand.toUpperCase())) {
      HashSet<String> models = brandModel.get(brand.toUpperCase());
      if (models == null) {
        return false;
      }
      return !models.contains(Build.MODEL.toUpperCase());
    }
    return true;
  }
}
