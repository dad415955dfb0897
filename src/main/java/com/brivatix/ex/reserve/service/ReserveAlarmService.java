package com.brivatix.ex.reserve.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.brivatix.R;

/**
 * The foreground service ReserveAlarm starts: on "check_reserve_time" it records the check and
 * logs the reserved apps, then stops.
 */
public class ReserveAlarmService extends Service {
    private static final String CHANNEL_ID = "san_reserve";
    private static final int NOTIFICATION_ID = 0x5E5E;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before any work, since a service started as a foreground service must post its
        // notification promptly.
        startForeground(NOTIFICATION_ID, buildNotification());
        // A null intent or any other action only stops the service.
        if (intent != null && "check_reserve_time".equals(intent.getStringExtra("action_type"))) {
            san.bq.ReserveAlarmConfig.recordCheck(this);
            san.cl.SanLog.debug("ReserveAlarmService", "check from " + intent.getStringExtra("source_type")
                    + ", reserved apps: " + san.u.WorkerEvents.getReservedApps());
        }
        stopForeground(true);
        // Stops only if no newer start request has arrived since startId.
        stopSelf(startId);
        // The system does not restart the service if it is killed.
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // Notification channels exist only on API 26 and up; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.san_reserve_channel), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(getString(R.string.san_reserve_checking)).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
