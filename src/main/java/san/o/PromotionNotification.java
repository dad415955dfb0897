package san.o;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brivatix.R;

/**
 * The promotion while the host is in the background: a notification whose full-screen intent
 * opens toString, which installs the promoted app.
 */
public class PromotionNotification {
    private static final int NOTIFICATION_ID = 100001;
    private static final String CHANNEL_ID = "san_promotion";

    public static void showNotification(Context context) {
        san.cd.PromotedApp promotion = PromotedApps.findPromotedApp();
        if (promotion == null) {
            return;
        }
        Intent intent = new Intent(context, toString.class)
                .putExtra("source_key", "source_fullscreen")
                .putExtra("intent_pkg", promotion.getErrorMessage())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_HIGH).setName(context.getString(R.string.san_promotion_channel)).build());
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(promotion.getAppName())
                .setContentText(context.getString(R.string.san_promotion_install_tip))
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .build());
        san.cu.PromotionStats.statsShow("out_fullScreenIntent", promotion.getErrorMessage(), true, null);
    }
}
