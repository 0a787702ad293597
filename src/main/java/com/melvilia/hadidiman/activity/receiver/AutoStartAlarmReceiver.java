/*
 * After the device boots, makes sure the training alarms exist in the database and in SimpleCache,
 * then starts AlarmSetupService to schedule them. When the database has no alarms, a daily set is
 * built from the stored training time (default "18:00"), saved and cached. Otherwise the database
 * rows fill the cache only if the cache is still empty. The cache is filled before the service
 * starts.
 */
package com.melvilia.hadidiman.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.service.AlarmSetupService;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.database.AlarmDbUtil;
import com.melvilia.hadidiman.preferences.TimePrefernce;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.List;

public class AutoStartAlarmReceiver extends BroadcastReceiver {

	SharedPreferences defaultSharedPreferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action reaching this receiver is ignored.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			List<Alarm> alarms;
			AlarmDbUtil alarmDbUtil = AlarmDbUtil.getInstance(context);
			alarms = alarmDbUtil.getAllAlarms();
			if (alarms.isEmpty()){
	        String trainingTime = defaultSharedPreferences.getString(AppUtils.ALARM_TRAINING_SHARED_PREFERENCES_LABEL,"18:00");
            alarms = AppUtils.getDailyAlarms(TimePrefernce.getHour(trainingTime),TimePrefernce.getMinute(trainingTime));
            AppUtils.saveAlarmsIntoDataBase(alarms,context);
				SimpleCache.getInstance().putAll(alarms);
			}
			else {

				// A cache that already holds alarms is left untouched, so entries it already has
				// are not replaced by database copies.
				if (SimpleCache.getInstance().isEmpty()){

					SimpleCache.getInstance().putAll(alarms);
				}

			}

			// Closed only after both the read and any save have finished.
			alarmDbUtil.close();

			Intent startUpIntent = new Intent(context, AlarmSetupService.class);
			// The service's class name is set as the action.
			startUpIntent.setAction(AlarmSetupService.class.getName());
			context.startService(startUpIntent);
		}

	}
}
