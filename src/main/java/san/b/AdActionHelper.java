package san.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

import san.bt.AppContextHolder;

public class AdActionHelper {

    public static boolean startNoNetActivity(Context context, san.cr.MadsAd adInfo){
        return startNoNetActivity(context, adInfo, false);
    }

    public static boolean startNoNetActivity(Context context, san.cr.MadsAd adInfo, boolean isJumpGp){
        try {
            Intent intent = new Intent(context, getErrorCode.class);
            AppContextHolder.putValue("key_offline_net_nativeAd", adInfo);
            AppContextHolder.putValue("key_offline_net_isJumpGp", isJumpGp);
            if (!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }catch (Exception e){
            san.cl.SanLog.debug("start_noNet_activity", "exception=" + e.getMessage());
        }
        return false;
    }

    /**
     * 显示拨打电话
     * @param finalAdInfo
     */
    public static void showDialog(final Context context, final san.cr.MadsAd finalAdInfo, final String phone, final String countryCode) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        if (!san.u.AdCloudSettings.AdError$ErrorCode()) {
            return;
        }

        final String requestId = UUID.randomUUID().toString();
        final OfflineGuideDialog fragment = new OfflineGuideDialog();
        fragment.setTitle(phone);
        fragment.setConnectText(countryCode);
        fragment.setRetryListener(new OnRetryListener() {

            @Override
            public void onRetry() {
                if (finalAdInfo != null) {
                    san.ck.OfflineDialogStats.statsAction(requestId, finalAdInfo.getPlacementId(), finalAdInfo.getAdId(), finalAdInfo.getCreativeId(), 1, 2);
                }

                san.bt.NetUtils.openNetworkSettings(context);
                fragment.dismissAllowingStateLoss();
            }
        });
        fragment.setCancelListener(new OnCloseListener() {
            @Override
            public void onClose() {
                fragment.dismissAllowingStateLoss();

                if (finalAdInfo != null) {
                    san.ck.OfflineDialogStats.statsAction(requestId, finalAdInfo.getPlacementId(), finalAdInfo.getAdId(), finalAdInfo.getCreativeId(), 2, 2);
                }
            }
        });
        fragment.setCallback(new OfflineGuideDialog.Callback() {
        });

        // 避免 IllegalStateException: Can not perform this action after onSaveInstanceState
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        androidx.fragment.app.FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        fragmentManager.beginTransaction().add(fragment, "dialog").commitAllowingStateLoss();

        if (finalAdInfo != null) {
            san.ck.OfflineDialogStats.statsShow(requestId, finalAdInfo.getPlacementId(), finalAdInfo.getAdId(), finalAdInfo.getCreativeId(), 2);
        }
    }
}
