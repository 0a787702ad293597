/*
 * Handles a fired alarm broadcast and alerts the user by notification, by opening AlarmActivity,
 * or both. It stops at once when alarms are switched off in the default shared preferences.
 * Otherwise it holds a wake lock while it resolves the alarm: first from SimpleCache by the
 * "alarmId" extra, then by matching the current hour and minute through AppUtils. The stored alert
 * type then picks which alerts run.
 */
package com.melvilia.hadidiman.activity.receiver;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.AlarmActivity;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.helper.WakeLocker;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

	NotificationManager alarmNotificationManager;
	SharedPreferences defaultSharedPreferences;

	@Override
	public void onReceive(Context context, Intent intent) {

		defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing preference counts as enabled. Returning here comes before the wake lock is
		// acquired, so there is nothing to release.
		if (!defaultSharedPreferences.getBoolean(AppUtils.ALARM_ENABLED_SHARED_PREFERENCES_LABEL,true))
			return;
		// Compared case-insensitively below. Any value other than notify, alarm or both produces
		// no alert at all.
		String alertType = defaultSharedPreferences.getString(AppUtils.ALERT_TYPE_SHARED_PREFERENCES_LABEL,"notify");

		WakeLocker.acquire(context);
		// The value is -1 when the extra is absent. The id is turned into text because SimpleCache
		// keys alarms by their id's string, so alarm 7 is found under "7".
		Integer currentAlamId=intent.getIntExtra("alarmId",-1);
		Alarm currentAlarm = SimpleCache.getInstance().get(currentAlamId.toString());

		// The cache lives only in memory and may be empty when the broadcast arrives, so the alarm
		// is looked up by the minute it fired in.
		if (currentAlarm==null){
			Calendar mcurrentTime = Calendar.getInstance();
			currentAlarm = AppUtils.getAllarmByTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE),context);

		}

		if(alertType.equalsIgnoreCase("notify") || alertType.equalsIgnoreCase("both")){
			// Title and text both use the alarm label. When no alarm was resolved, both fall back
			// to a fixed Arabic phrase.
			CharSequence notificationTitle = currentAlarm != null ? currentAlarm.getLabel() : "موعد التمرين ";


			CharSequence notificationText = currentAlarm != null ? currentAlarm.getLabel() : "موعد التمرين ";

			alarmNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context).setContentTitle(notificationTitle)
					.setSmallIcon(R.drawable.ic_launcher)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
					.setContentText(notificationText).setAutoCancel(true);
			// Create a notification channel
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// From API 26 a notification is not shown without a channel, so one is created, or
				// re-registered under the same id, before posting.
				String id = "YOUR_CHANNEL_ID";
				CharSequence name = "Channel human readable title";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel mChannel = new NotificationChannel(id, name,
						importance);
				alarmNotificationManager.createNotificationChannel(mChannel);
				builder.setChannelId(id);
			}

			// Using the alarm id as the notification id makes a later firing of the same alarm
			// replace its earlier notification. Unresolved alarms all share id 1.
			alarmNotificationManager.notify(currentAlarm != null ? currentAlarm.getId() : 1, builder.build());

		}
		if(alertType.equalsIgnoreCase("alarm") || alertType.equalsIgnoreCase("both")){
			setResultCode(Activity.RESULT_OK);

			Intent i = new Intent(context, AlarmActivity.class);
			// The receiver's context is not an Activity, so starting an activity from it needs a
			// new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			// Passes the resolved alarm's id, or else the raw extra, which may be -1.
			i.putExtra("currentAlarm",currentAlarm==null?intent.getIntExtra("alarmId",-1):currentAlarm.getId());
			context.startActivity(i);




		}

		// Reached on every path after the enabled check, so the lock taken above is always
		// released here.
		WakeLocker.release();



	}
}
