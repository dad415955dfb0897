package san.aa;

import android.content.Context;

import com.brivatix.ads.Task;

import san.ao.AdRecord;

/**
 * Credits an installed app to the ad record that names it, unless the record was credited
 * before; the portal names who reports the install.
 */
class InstallCreditTask extends Task {
    private final String portal;
    private final String packageName;

    InstallCreditTask(String portal, Context context, String packageName) {
        // The portal serves both as the task's name and as the log tag.
        super(portal);
        this.portal = portal;
        this.packageName = packageName;
    }

    @Override
    public void execute() {
        AdRecord record = AdRecord.find(packageName);
        // A package that no ad record names is only logged.
        if (record == null) {
            san.cl.SanLog.debug(portal, "no ad names " + packageName);
            return;
        }
        // A record already in AZ_SUCCESS or ACTIVE is left alone, so a repeated install broadcast
        // credits it once.
        if (record.installStatus == AdRecord.InstallState.AZ_SUCCESS.toInt()
                || record.installStatus == AdRecord.InstallState.ACTIVE.toInt()) {
            return;
        }
        record.credit();
        san.cl.SanLog.debug(portal, "install of " + packageName + " credited to ad " + record.adId);
    }
}
