/*
 * Turns incoming Firebase messages that have a notification part into a system notification that
 * opens the host's current activity class. Each attempt is recorded as an android_push event with
 * a code. 0 means the notification was shown, 1 means there was no notification part, 2 means no
 * IAndroidService, 3 means no current activity, and 4 means no NotificationManager. New push
 * tokens are only logged and saved to preferences.
 */
package com.dc.angry.plugin_push_firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.utils.sp.PreferManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AngryFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = AngryFirebaseMsgService.class.getSimpleName();

    //通道id
    private static final String channelId = "firebase_push";
    //通道名称
    private static final String channelName = "push";

    @Override
    public void onMessageReceived(RemoteMessage message) {

        showNotification(message);
    }

    /**
     * The message entry is left out when msg is null, as on success.
     */
    private void reportEvent(int code, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        if (msg != null)
            params.put("message", msg);
        AKLogger.event("android_push", "firebase", params);
    }

    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification notificationInfo = message.getNotification();
        if (notificationInfo == null) {
            try {
                // Messages without a notification part are not shown; the whole message is
                // serialized into the event, with fixed text if serialization throws.
                reportEvent(1, JSON.toJSONString(message));
            } catch (Throwable e) {
                reportEvent(1, "notificationInfo == null");
            }
            return;
        }
        String title = notificationInfo.getTitle();
        String body = notificationInfo.getBody();
        IAndroidService androidService = ServiceFinderProxy.findService(IAndroidService.class);
        if (androidService == null) {
            reportEvent(2, "androidService == null");
            return;
        }
        if (androidService.getActivity() == null) {
            reportEvent(3, "androidService.getActivity() == null");
            return;
        }

        // Tapping opens the class of whichever activity the host holds at that moment, clearing
        // the activities above it.
        Intent intent = new Intent(this, androidService.getActivity().getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A request code of its own per notification, so that tapping one does not use up the
        // one-shot intent of another.
        int requestCode = new Random().nextInt(100000);
        // FLAG_IMMUTABLE is added only from Android S on, where a mutability flag must be given;
        // older versions get FLAG_ONE_SHOT alone.
        int flagImmutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, flagImmutable | PendingIntent.FLAG_ONE_SHOT);

        Context context = androidService.getContext();
        // getIdentifier returns 0 when nothing is found. The icon therefore falls back from the
        // host's ic_launcher drawable, to ic_launcher under mipmap in this service's package, to
        // the bundled firebase_notification.
        int smallIcon = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());

        if (smallIcon == 0) {
            smallIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        }

        if (smallIcon == 0) {
            smallIcon = R.drawable.firebase_notification;
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            reportEvent(4, "notificationManager == null");
            return;
        }

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so this
            // can run for every message.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A random id below 100000 usually keeps notifications from replacing one another; an
        // equal id replaces the earlier notification.
        notificationManager.notify(new Random().nextInt(100000), notificationBuilder.build());
        reportEvent(0, null);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // The new token is logged and stored; AdjustMonitorService hands it to Adjust at its next start.
        Log.d(TAG, "onNewToken token: " + token);
        PreferManager.set("firebase_push_token", token);
    }
}
