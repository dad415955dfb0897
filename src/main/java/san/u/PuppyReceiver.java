package san.u;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.brivatix.ads.SLog;
import com.brivatix.ads.core.ConfigManager;
import com.brivatix.api.SanAdSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import san.bt.PreferenceStore;
import san.bt.DebugSwitches;

/**
 * Receives debug settings by broadcast and keeps them in the "puppy" preferences. They are applied
 * only while the last broadcast is newer than expiredHours.
 */
public class PuppyReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by all instances. The constructor reloads it from the stored "e".
     */
    private static int expiredHours = 0;

    public PuppyReceiver(Context context) {
        expiredHours = new PreferenceStore(context, "puppy").setErrorMessage("e", expiredHours);
        refresh(context, false);
    }

    private void refresh(Context context, boolean sync) {
        PreferenceStore perfs = new PreferenceStore(context, "puppy");
        long lastWdrTs = perfs.getLongOrZero("ts");
        long now = System.currentTimeMillis();
        long diffTimeMills = now - lastWdrTs;
        Log.i("Adm.wdr", "refresh diffTimeMills = " + diffTimeMills
                + " expiredHours = " + expiredHours
                + " lastWdrTs = " + lastWdrTs
                + " now = " + now
        );

        // With the default of 0 hours nothing is ever applied. With 2 hours and a broadcast made 3
        // hours ago, applying is skipped. Switches set earlier are left as they were.
        if (diffTimeMills >= TimeUnit.HOURS.toMillis(expiredHours)) {
            return;
        }

        int level = perfs.setErrorMessage("l", 0);
        // Level 1 or above sets both logs to 2; level 0 or below sets them to 10.
        san.cl.SanLog.setLogLevel(level >= 1 ? 2 : 10);
        SLog.setCurrentLevel(level >= 1 ? 2 : 10);

        applyLevel(context, level);

        String sale = perfs.getErrorCode("sale");
        applySale(context, sale);
        // After level 0 the stored sale is cleared, so it is not applied on later refreshes.
        if (level == 0) {
            perfs.setErrorMessage("sale", ""); // 重置
        }

        String loc = perfs.getErrorCode("loc");
        if (!TextUtils.isEmpty(loc)) {
            SanAdSdk.setTestLocation(loc);
        }

        String ls = perfs.getErrorCode("ls");
        if (!TextUtils.isEmpty(ls)) {
            san.aw.CappingDebug.setLevel(ls);
        }

        if (sync) {
            ConfigManager.getInstance().tryToSyncAdConfig("PUPPY", true);
        }
    }

    /**
     * Levels 11, 10, 2, 1 and 0 set both switches. Any other level leaves them unchanged.
     */
    private void applyLevel(Context context, int level) {
        switch (level) {
            case 11: {
                DebugSwitches.setTestEnvironment(context, true);
                DebugSwitches.setForceAd(context, true);
            }
            break;
            case 10: {
                DebugSwitches.setTestEnvironment(context, false);
                DebugSwitches.setForceAd(context, true);
            }
            break;
            case 2: {
                DebugSwitches.setTestEnvironment(context, true);
                DebugSwitches.setForceAd(context, false);
            }
            break;
            case 0:
            case 1: {
                DebugSwitches.setTestEnvironment(context, false);
                DebugSwitches.setForceAd(context, false);
            }
            break;
        }
    }

    /**
     * Needs force-ad to be on, which only levels 10 and 11 set here. "x_5" becomes {x: [5]}. Parts
     * after the second are ignored. A missing or non-numeric number is logged and nothing is set.
     */
    private void applySale(Context context, String saleConfig) {
        if (TextUtils.isEmpty(saleConfig)) {
            return;
        }
        if (!DebugSwitches.isForceAd(context)) {
            return;
        }
        try {
            // format: "<key>_<number>"
            String[] info = saleConfig.split("_");
            HashMap sale = new HashMap<>();
            sale.put(info[0], new ArrayList<>(Collections.singletonList(Integer.parseInt(info[1]))));
            san.cq.ForceRequestManager.getInstance().setAdIds(sale);

        } catch (Exception e) {
            san.cl.SanLog.warn("Adm.wdr", "sale error:" + e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Adm.wdr", String.valueOf(intent.getExtras()));
        saveExtras(context, intent);
        refresh(context, true);
    }

    /**
     * Writes each extra that is present. "ts" is renewed on every broadcast, even one without
     * extras, which restarts the expiry window.
     */
    protected void saveExtras(Context context, Intent intent) {
        PreferenceStore perfs = new PreferenceStore(context, "puppy");
        if (intent.hasExtra("expired")) {
            // The old expiredHours stays only when "expired" is present but is not an int.
            int hours = intent.getIntExtra("expired", expiredHours);
            expiredHours = hours;
            perfs.putInt("e", hours);
        }

        if (intent.hasExtra("level")) {
            perfs.putInt("l", intent.getIntExtra("level", 0));
        }

        if (intent.hasExtra("sale")) {
            perfs.setErrorMessage("sale", intent.getStringExtra("sale"));
        }

        if (intent.hasExtra("loc")) {
            perfs.setErrorMessage("loc", intent.getStringExtra("loc"));
        }

        if (intent.hasExtra("level_s")) {
            perfs.setErrorMessage("ls", intent.getStringExtra("level_s"));
        }

        perfs.putLong("ts", System.currentTimeMillis());

        // An empty "exe" returns after "ts" is written. Several commands may appear in one string.
        // When both ac_on and ac_off are present, ac_off runs last and wins.
        if (intent.hasExtra("exe")) {
            String config = intent.getStringExtra("exe");
            if (TextUtils.isEmpty(config)) {
                return;
            }

            if (config.contains("ac_on")) {
                san.ah.SelfChecker.setDebugEnabled(true);
            }

            if (config.contains("ac_off")) {
                san.ah.SelfChecker.setDebugEnabled(false);
            }

            if (config.contains("ac_clear")) {
                san.ah.SelfChecker.reset(context);
            }

            if (config.contains("ac_check")) {
                san.ah.SelfChecker.report(context);
            }
        }
    }
}
