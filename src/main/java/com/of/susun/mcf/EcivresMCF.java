/*
 * Receives FCM messages and, for each one whose data map is non-empty, posts a system notification
 * whose tap opens AppActivity with the push action, id and login type as extras. A refreshed token
 * is only logged here. The instance field notificationId is shared by every post: it is the
 * PendingIntent request code and the notification id, and it is incremented after each post.
 * Successive notifications therefore stack rather than replace each other while this service
 * instance lives. A new instance starts again at 0.
 */
package com.of.susun.mcf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.of.susun.R;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;

/**
 * FCM메세지를 처리한다.
 */
public class EcivresMCF extends FirebaseMessagingService {

    public static final String TAG = EcivresMCF.class.getSimpleName();
    /**
     * Starts at 0 for each service instance. The first posted message uses 0, the next 1, and so
     * on.
     */
    public int notificationId = 0;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "fcm_debug Message data payload: " + remoteMessage.getData());
            // A message that has no data entries posts nothing from this method.
            sendNotification(remoteMessage.getData());
        }
    }

    /**
     * Called when the FCM token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d(TAG, "fcm_debug Refreshed token: " + token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param data Map of data received via FCM.
     */
    private void sendNotification(Map<String, String> data) {

        String content = data.get("content");
        String action = data.get("action");
        String id = data.get("id");
        String loginType = data.get("loginType");

        // A missing or empty content value ends the method before any intent is built, so the
        // counter does not advance.
        if(content == null || content.equals("")){
            return;
        }

        // Only id gets a default, "0". A missing action or loginType is put into the intent as
        // null.
        if(id == null || id.equals("")){
            id = "0";
        }

        Intent intent = new Intent(this, AppActivity.class);
        // If AppActivity is already in the task, the activities above it are finished rather than
        // a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bf_push_action", action);
        intent.putExtra("bf_push_id", id);
        intent.putExtra("bf_login_type", loginType);
        // Using the counter as the request code gives each notification its own PendingIntent, for
        // example codes 0 then 1, instead of reusing one. FLAG_ONE_SHOT lets each PendingIntent be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,  PendingIntent.FLAG_ONE_SHOT );

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon;
        // Only API 24 and 25 use the separate push drawable as the small icon. Every other level
        // uses the app icon.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            icon = R.drawable.push;
        }
        else {
            icon = R.drawable.icon;
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{100, 100})
                .setShowWhen(true);

        Resources res = this.getResources();
        // decodeResource returns null when the drawable cannot be decoded as a bitmap, and in that
        // case no large icon is set.
        Bitmap ico = BitmapFactory.decodeResource(res, R.drawable.icon);
        if(ico != null) {
            notificationBuilder.setLargeIcon(ico);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification is not shown unless its channel exists. The id comes from
            // the same string resource passed to the builder, and re-creating an existing channel
            // changes nothing.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Post-increment posts with the current value and then advances the counter for the next
        // message.
        notificationManager.notify(notificationId++ , notificationBuilder.build());
    }
}
