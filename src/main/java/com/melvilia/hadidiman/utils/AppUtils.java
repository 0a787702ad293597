package com.melvilia.hadidiman.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.database.AlarmDbUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers shared by the screens, the alarm receivers and the alarm services.
 */
public class AppUtils {

    /** The training time, "HH:mm", that the daily alarms are built from. */
    public static final String ALARM_TRAINING_SHARED_PREFERENCES_LABEL = "ALARM_TRAINING_TIME";
    /** Whether the alarms alert at all. */
    public static final String ALARM_ENABLED_SHARED_PREFERENCES_LABEL = "ALARM_ENABLED";
    /** How an alarm alerts: "notify", "alarm" or "both". */
    public static final String ALERT_TYPE_SHARED_PREFERENCES_LABEL = "ALERT_TYPE";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The Arabic label of a meal type key; an unknown key throws IllegalArgumentException.
     */
    public static String getMealType(String key) {
        switch (key) {
            case "breakfast":
                return "الفطور";
            case "lunch":
                return "الغداء";
            case "dinner":
                return "العشاء";
            case "snack":
                return "وجبة خفيفة";
            default:
                throw new IllegalArgumentException("Unknown meal type: " + key);
        }
    }

    /**
     * The day's alarms for a training at hour:minute: a meal an hour before, the training, and a
     * meal an hour after, wrapping past midnight.
     */
    public static List<Alarm> getDailyAlarms(int hour, int minute) {
        List<Alarm> alarms = new ArrayList<>();
        alarms.add(new Alarm(1, "وجبة ما قبل التمرين", (hour + 23) % 24, minute, false));
        alarms.add(new Alarm(2, "موعد التمرين", hour, minute, false));
        alarms.add(new Alarm(3, "وجبة ما بعد التمرين", (hour + 1) % 24, minute, false));
        return alarms;
    }

    public static void saveAlarmsIntoDataBase(List<Alarm> alarms, Context context) {
        AlarmDbUtil alarmDbUtil = AlarmDbUtil.getInstance(context);
        for (Alarm alarm : alarms) {
            alarmDbUtil.insertAlarm(alarm);
        }
        alarmDbUtil.close();
    }

    public static List<Alarm> getAlarmsFromCache() {
        return SimpleCache.getInstance().getAll();
    }

    public static void updateCache(Alarm alarm) {
        SimpleCache.getInstance().put(alarm.getId().toString(), alarm);
    }

    /**
     * Epoch millis of the next time the clock shows the alarm's hour and minute: today, else
     * tomorrow.
     */
    public static long getAlarmTime(Alarm alarm) {
        Calendar calendar = alarm.getCalender();
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** The first stored alarm at hour:minute, or null. */
    public static Alarm getAllarmByTime(int hour, int minute, Context context) {
        AlarmDbUtil alarmDbUtil = AlarmDbUtil.getInstance(context);
        List<Alarm> alarms = alarmDbUtil.getAllAlarms();
        alarmDbUtil.close();
        return findByTime(alarms, hour, minute);
    }

    /** The first cached alarm at hour:minute, or null. */
    public static Alarm getAllarmByTime(int hour, int minute) {
        return findByTime(getAlarmsFromCache(), hour, minute);
    }

    private static Alarm findByTime(List<Alarm> alarms, int hour, int minute) {
        for (Alarm alarm : alarms) {
            if (alarm.getHour() == hour && alarm.getMin() == minute) {
                return alarm;
            }
        }
        return null;
    }
}
