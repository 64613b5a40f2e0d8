/*
 * Keeps an active call running as a foreground service with an ongoing notification; tapping the
 * notification reopens MainActivity with the call id. MainActivity starts and stops the service.
 * Each start command refreshes the call, video and screen-share fields, rebuilds the notification
 * and declares foreground types from those fields. It also copies screenShare into the static
 * screenShareActive flag, which onDestroy resets.
 */
package com.galrovex.cloud;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

public final class CallForegroundService extends Service {
    /**
     * Static and volatile, so MainActivity and this service share one value across threads.
     * MainActivity clears it before a screen-share restart, every start command sets it from
     * screenShare, and onDestroy sets it to false.
     */
    public static volatile boolean screenShareActive;
    public String callId;
    public boolean videoCall;
    public boolean screenShare;

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override public void onDestroy() {
        screenShareActive = false;
        super.onDestroy();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // Each field is overwritten only when its extra is present, and a null intent changes
        // nothing. A start that omits callId, as the screen-share restart does, therefore keeps
        // the call id a running instance already has.
        if (intent != null && intent.hasExtra("callId")) callId = intent.getStringExtra("callId");
        if (intent != null && intent.hasExtra("video")) videoCall = intent.getBooleanExtra("video", false);
        if (intent != null && intent.hasExtra("screenShare")) screenShare = intent.getBooleanExtra("screenShare", false);
        NotificationChannel channel = new NotificationChannel(
            "galrovex_active_calls",
            "Текущий звонок",
            NotificationManager.IMPORTANCE_LOW
        );
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        Intent open = new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("galrovex_active_call_id", callId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras, so a tap always delivers the latest callId.
        PendingIntent pending = PendingIntent.getActivity(
            this,
            0,
            open,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Notification notification = new Notification.Builder(this, channel.getId())
            .setSmallIcon(R.drawable.ic_galrovex_notification)
            .setContentTitle("GALROVEX — звонок")
            .setContentText("Нажмите, чтобы вернуться к разговору")
            .setContentIntent(pending)
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_CALL)
            .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later, the types follow the current fields. A video call that shares its
            // screen gets camera, microphone and media projection, while an audio-only call gets
            // microphone alone.
            int type = videoCall
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                : ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
            if (screenShare) {
                type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
            }
            // Both branches use the same notification id, so each start command replaces the
            // existing notification instead of adding another one.
            startForeground(2208, notification, type);
        } else {
            startForeground(2208, notification);
        }
        screenShareActive = screenShare;
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
