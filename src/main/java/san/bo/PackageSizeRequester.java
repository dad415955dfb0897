package san.bo;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Simple interface to request package cache size.
 */
public interface PackageSizeRequester {
    /**
     * Requests the package cache size for the passed packages.
     *
     * @param callback The callback to send the results to.
     * @param packages The infos to request for
     */
    void requestPackageCacheSize(
            SizeCallback callback, List<PackageInfo> packages);
}
