/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * passes only messages that carry a notification payload to sendNotification. That method builds a
 * notification whose tap opens SplashActivity and makes sure the channel exists on Android O and
 * later. Data-only messages are ignored, and new tokens are only passed to the superclass.
 */
package cap.call.theme.adservice.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import cap.call.theme.R;
import cap.call.theme.appContent.Activity.SplashActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    /**
     * This is the request code of the PendingIntent that opens SplashActivity.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 1007;

    private void sendNotification(RemoteMessage.Notification remoteNotification) {
        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already running in the task, CLEAR_TOP finishes the activities
        // above it instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ONE_SHOT lets the PendingIntent fire only once; IMMUTABLE is required for apps targeting
        // Android 12 and later.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_REQUEST_CODE, intent, flags);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ad_ic_notification)
                .setContentTitle(remoteNotification.getTitle())
                .setContentText(remoteNotification.getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one with an id that already
        // exists leaves the user's settings for that channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Because the id is fixed at 0, each new notification replaces the previous one instead of
        // adding another.
        notificationManager.notify( 0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
        if (remoteNotification != null) {
            sendNotification(remoteNotification);
        }
    }
}
