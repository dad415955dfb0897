package san.bt;

import com.brivatix.ads.core.ConfigManager;

/**
 * Extra values from the cloud config and the device that the SDK keeps between launches.
 */
public class SavedSettings {

    /**
     * Saves the "cpt_config" part of a synced config in the cloud config store.
     */
    public static void saveCptConfig(String json) {
        // The json is stored as given, without parsing; readers parse it themselves.
        CloudConfigStore.putString(AppContextHolder.getAppContext(), "cpt_config", json);
    }

    /**
     * Saves the "offline_config" part of a synced config in the cloud config store.
     */
    public static void getLoaderClassName(String json) {
        // As with saveCptConfig, a later sync overwrites the earlier value.
        CloudConfigStore.putString(AppContextHolder.getAppContext(), "offline_config", json);
    }

    /**
     * The version of the stored config, which the layer config came with; empty before the first
     * sync.
     */
    public static String getLocalExtras() {
        return ConfigManager.getConfigVersion();
    }

    /**
     * Saves the user agent under "ua", where UserAgentUtils finds it on the next launch.
     */
    public static void AdError$ErrorCode(String userAgent) {
        // This writes through the default "san_settings" file, which is the same file getUserAgent
        // reads "ua" from.
        new PreferenceStore(AppContextHolder.getAppContext()).setErrorMessage("ua", userAgent);
    }

    /**
     * The name in lower case, so names can be matched whatever their case.
     */
    public static String toLowerCase(String name) {
        return StringUtils.toLowerCase(name);
    }
}
