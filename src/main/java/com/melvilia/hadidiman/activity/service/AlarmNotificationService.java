/*
 * An IntentService that posts a notification for a single alarm on its worker thread. It resolves
 * the alarm from SimpleCache by the "currentAlarm" extra. Failing that, it asks AppUtils for the
 * alarm at the current hour and minute. sendNotification then posts an auto-cancelling
 * notification whose title and text are the alarm label, with a channel on API 26 and later.
 */
package com.melvilia.hadidiman.activity.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.Calendar;

public class AlarmNotificationService extends IntentService {

    /**
     * Fetched again on every notification rather than being kept from onCreate.
     */
    private NotificationManager alarmNotificationManager;
    public AlarmNotificationService() {
        // This name labels the service's worker thread.
        super("AlarmNotificationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // This service reads the extra key "currentAlarm", not the "alarmId" key that the
        // scheduled broadcasts carry. The value is -1 when the extra is missing.
        Integer currentAlamId=intent.getIntExtra("currentAlarm",-1);
        Alarm currentAlarm = SimpleCache.getInstance().get(currentAlamId.toString());

        if (currentAlarm==null){
            Calendar mcurrentTime = Calendar.getInstance();
            // Unlike AlarmReceiver's lookup, this call passes only the hour and the minute.
            currentAlarm = AppUtils.getAllarmByTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE));

        }
        sendNotification(currentAlarm);
    }

    /**
     * The label fills the title, the collapsed text and the expanded big-text body.
     */
    private void sendNotification(Alarm alarm) {


        alarmNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this).setContentTitle(alarm.getLabel())
                .setSmallIcon(R.drawable.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alarm.getLabel()))
                .setContentText(alarm.getLabel()).setAutoCancel(true);


        // API 26 and later drop notifications that have no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "YOUR_CHANNEL_ID";
            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name,
                    importance);
            alarmNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(id);
        }

        // Keyed by alarm id, so a repeat of the same alarm replaces its earlier notification
        // instead of stacking.
        alarmNotificationManager.notify(alarm.getId(), builder.build());

    }
}
