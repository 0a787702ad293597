/*
 * Schedules one daily repeating RTC_WAKEUP broadcast to AlarmReceiver for each cached alarm,
 * unless alarms are disabled in preferences. An alarm is scheduled only when no pending broadcast
 * already exists under its id and it is not cancelled. Each newly scheduled alarm also shows a
 * toast on the main thread.
 */
package com.melvilia.hadidiman.activity.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.receiver.AlarmReceiver;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.List;

public class AlarmSetupService extends IntentService {

	AlarmManager alarmManager;
	List<Alarm> dailyAlarms;
	PendingIntent pendingIntent;
	SharedPreferences defaultSharedPreferences;


	public AlarmSetupService() {
		super("AlarmSetupService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// A missing preference counts as enabled, matching the check in AlarmReceiver.
		if (defaultSharedPreferences.getBoolean(AppUtils.ALARM_ENABLED_SHARED_PREFERENCES_LABEL,true)){
			dailyAlarms = AppUtils.getAlarmsFromCache();

			for (final Alarm alarm : dailyAlarms) {
				Intent alarmNotificationIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
				alarmNotificationIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				// AlarmReceiver reads this extra to find the alarm in SimpleCache.
				alarmNotificationIntent.putExtra("alarmId", alarm.getId().intValue());
				// PendingIntents match on the intent and the request code, not on extras. Using
				// the alarm id here gives each alarm its own slot, which the lookup below can find
				// again.
				int requestCode = alarm.getId();
				// FLAG_NO_CREATE yields null when this alarm has not been scheduled yet
				pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, alarmNotificationIntent, PendingIntent.FLAG_NO_CREATE);
				// An alarm that already has a pending broadcast is not scheduled again, so a later
				// run of this service adds no duplicates.
				if (pendingIntent == null && !(alarm.isCancled())) {
					// Flag 0 creates the PendingIntent for this request code. The repeat is
					// inexact, so the system may shift each daily delivery.
					alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AppUtils.getAlarmTime(alarm), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(getApplicationContext(), alarm.getId(), alarmNotificationIntent, 0));
					// onHandleIntent runs on a worker thread without a looper, so the toast is
					// posted to the main looper.
					Handler mHandler = new Handler(getMainLooper());
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "لقد تم ضبط منبه " + alarm.getLabel() + " حسب موعد التمرين يمكنك تعديل ذالك من خلال الاعدادات ", Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		}
	}


	@Override
	public void onDestroy() {

		super.onDestroy();

	}

}
