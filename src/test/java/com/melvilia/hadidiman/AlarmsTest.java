/*
 * Drives the alarm flow end to end under Robolectric: first start, boot seeding, scheduling
 * through AlarmManager, firing, notifications, the alarm screen, the settings screen and the
 * database. The private helpers run an IntentService synchronously and find a scheduled alarm by
 * its alarmId extra. They also read back notification titles and stored alarms as short strings,
 * so each test can assert on plain lists. Tests that call firstStart depend on the splash starting
 * AlarmSetupService as its next service.
 */
package com.melvilia.hadidiman;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvilia.hadidiman.activity.AlarmActivity;
import com.melvilia.hadidiman.activity.MainActivity;
import com.melvilia.hadidiman.activity.SettingsActivity;
import com.melvilia.hadidiman.activity.SplashActivity;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.receiver.AlarmReceiver;
import com.melvilia.hadidiman.activity.receiver.AutoStartAlarmReceiver;
import com.melvilia.hadidiman.activity.service.AlarmNotificationService;
import com.melvilia.hadidiman.activity.service.AlarmSetupService;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.database.AlarmDbUtil;
import com.melvilia.hadidiman.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmsTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Runs the IntentService that the intent names, as Android would, to its end. */
    private void runService(Intent intent, Class<? extends IntentService> type) {
        // Fails early if the intent names a different service than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        IntentService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // IntentService handles intents on its own worker looper, which is not run by itself here.
        // The looper is read from the private field mServiceLooper and idled so that
        // onHandleIntent finishes before the assertions.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        idle();
    }

    /** The app's first start: the splash seeds the alarms and AlarmSetupService schedules them. */
    private void firstStart() {
        start(SplashActivity.class, null);
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), AlarmSetupService.class);
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled(int alarmId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            // The alarmId extra of the saved intent identifies the alarm. Null is returned when
            // none matches, which the tests use to show that an alarm was cancelled.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarmId", -1) == alarmId) {
                return alarm;
            }
        }
        return null;
    }

    private List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        return titles;
    }

    private List<String> storedTimes() {
        List<String> times = new ArrayList<>();
        for (Alarm alarm : AlarmDbUtil.getInstance(app).getAllAlarms()) {
            // Each line reads id, then time, then " off" for a switched-off alarm, for example "1
            // 17:00 off".
            times.add(alarm.getId() + " " + alarm + (alarm.isCancled() ? " off" : ""));
        }
        return times;
    }

    private void preference(String key, Object value) {
        if (value instanceof Boolean) {
            // commit writes synchronously, so the value is stored before the code under test reads
            // it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, (String) value).commit();
        }
    }

    @Test
    public void firstStartSeedsAndSchedulesTheDailyAlarmsAndALaterStartReusesThem() {
        // With training at 23:30, the daily alarms come out as (23+23)%24 = 22, giving 22:30, then
        // 23:30, then (23+1)%24 = 0, giving 00:30, the last one wrapping past midnight.
        preference(AppUtils.ALARM_TRAINING_SHARED_PREFERENCES_LABEL, "23:30");
        firstStart();
        assertEquals(Arrays.asList("1 22:30", "2 23:30", "3 00:30"), storedTimes());
        assertEquals(3, SimpleCache.getInstance().getAll().size());
        assertEquals(3, alarmManager().getScheduledAlarms().size());
        // Each alarm repeats daily, and its first trigger is the value getAlarmTime computes from
        // the cached alarm.
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled(2).interval);
        assertEquals(AppUtils.getAlarmTime(SimpleCache.getInstance().get("2")), scheduled(2).triggerAtTime);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("وجبة ما بعد التمرين"));

        // A later start with another training time leaves the stored alarms as they were. The
        // scheduled count stays 3 because setting an alarm with an equal PendingIntent replaces
        // the old alarm instead of adding one.
        preference(AppUtils.ALARM_TRAINING_SHARED_PREFERENCES_LABEL, "07:00");
        firstStart();
        assertEquals(Arrays.asList("1 22:30", "2 23:30", "3 00:30"), storedTimes());
        assertEquals(3, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmPostsANotificationWithItsLabel() {
        firstStart();
        // With no alert-type preference set, firing alarm 2 posts its notification directly.
        alarmManager().fireAlarm(scheduled(2));
        idle();
        assertEquals(Collections.singletonList("موعد التمرين"), notificationTitles());
    }

    @Test
    public void alarmTypeOpensTheAlarmScreenWhichPostsTheNotificationAndCloses() {
        // With the "alarm" alert type, firing posts nothing at first. It opens AlarmActivity,
        // which posts the notification through AlarmNotificationService.
        preference(AppUtils.ALERT_TYPE_SHARED_PREFERENCES_LABEL, "alarm");
        firstStart();
        alarmManager().fireAlarm(scheduled(3));
        idle();
        assertTrue(notificationTitles().isEmpty());
        AlarmActivity screen = startNext(AlarmActivity.class);
        // Alarm 3 shows 19:00 because the default training time, seen in the boot seeding test, is
        // 18:00, and 18 + 1 = 19.
        assertEquals(Arrays.asList("وجبة ما بعد التمرين", "19:00", "إغلاق"), texts((View) screen.findViewById(R.id.alarm_label).getParent()));
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), AlarmNotificationService.class);
        assertEquals(Collections.singletonList("وجبة ما بعد التمرين"), notificationTitles());

        screen.findViewById(R.id.alarm_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bootReschedulesTheStoredAlarmsButNotACancelledOne() {
        // Alarm 2 is stored switched off.
        AppUtils.saveAlarmsIntoDataBase(Arrays.asList(new Alarm(1, "a", 6, 0, false), new Alarm(2, "b", 7, 0, true)), app);
        // An explicit MY_PACKAGE_REPLACED broadcast to the boot receiver must start no service.
        app.sendBroadcast(new Intent(app, AutoStartAlarmReceiver.class).setAction("android.intent.action.MY_PACKAGE_REPLACED"));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // After boot only alarm 1 is scheduled, yet both alarms reach the cache, with alarm 2
        // still marked cancelled.
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), AlarmSetupService.class);
        assertEquals(1, alarmManager().getScheduledAlarms().size());
        assertEquals(6, SimpleCache.getInstance().get("1").getHour());
        assertTrue(SimpleCache.getInstance().get("2").isCancled());
    }

    @Test
    public void bootWithNoStoredAlarmsSeedsThem() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // An empty database gets the defaults for an 18:00 training: 17:00, 18:00 and 19:00.
        assertEquals(Arrays.asList("1 17:00", "2 18:00", "3 19:00"), storedTimes());
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), AlarmSetupService.class);
        assertEquals(3, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void settingsSwitchOffCancelsAnAlarmAndANewTimeReschedulesIt() {
        firstStart();
        MainActivity main = start(MainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = startNext(SettingsActivity.class);

        // Clicking the switch flips it from the default true to false, and clicking the "both"
        // radio button stores that button's tag.
        settings.findViewById(R.id.alarms_enabled).performClick();
        settings.findViewById(R.id.alert_both).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppUtils.ALARM_ENABLED_SHARED_PREFERENCES_LABEL, true));
        assertEquals("both", PreferenceManager.getDefaultSharedPreferences(app).getString(AppUtils.ALERT_TYPE_SHARED_PREFERENCES_LABEL, null));

        RecyclerView alarms = settings.findViewById(R.id.alarms_list);
        // The first row's toggle unschedules alarm 1 and stores it as switched off.
        alarms.getChildAt(0).findViewById(R.id.alarm_toggle).performClick();
        assertNull(scheduled(1));
        assertEquals(Arrays.asList("1 17:00 off", "2 18:00", "3 19:00"), storedTimes());

        // Tapping the second row's time shows a TimePickerDialog held by a DialogFragment tagged
        // "timePicker".
        alarms.getChildAt(1).findViewById(R.id.alarm_time).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog();
        // Confirming 06:45 must update the stored row, reschedule alarm 2 at the next 06:45 and
        // refresh the row's text.
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("1 17:00 off", "2 06:45", "3 19:00"), storedTimes());
        assertEquals(AppUtils.getAlarmTime(new Alarm(2, "", 6, 45, false)), scheduled(2).triggerAtTime);
        assertTrue(texts(alarms.getChildAt(1)).contains("06:45"));
    }

    @Test
    public void disabledAlarmsDropTheBroadcast() {
        // With alarms disabled, first start schedules nothing, and a direct broadcast for alarm 2
        // posts no notification.
        preference(AppUtils.ALARM_ENABLED_SHARED_PREFERENCES_LABEL, false);
        firstStart();
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("alarmId", 2));
        idle();
        assertTrue(notificationTitles().isEmpty());
    }

    @Test
    public void unknownAlarmIdFallsBackToTheStoredAlarmAtTheCurrentTime() {
        Calendar now = Calendar.getInstance();
        // Alarm 5 sits one hour after the current time and alarm 7 at the current hour and minute,
        // so only alarm 7 matches the time fallback.
        AppUtils.saveAlarmsIntoDataBase(Arrays.asList(new Alarm(5, "other", (now.get(Calendar.HOUR_OF_DAY) + 1) % 24, now.get(Calendar.MINUTE), false),
                new Alarm(7, "now", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false)), app);
        // Id 99 is stored nowhere, so the receiver falls back to the stored alarm at the current
        // time.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("alarmId", 99));
        idle();
        assertEquals(Collections.singletonList("now"), notificationTitles());
    }

    @Test
    public void alarmTimeIsTheNextTimeTheClockShowsIt() {
        // Worked case: at 12:00:30, an alarm at 11:59 has passed and moves to tomorrow, 24 h minus
        // 90 s away, while one at 12:01 is 30 s away. Because seconds are zeroed, both gaps fall
        // within the two-minute bounds below.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MINUTE, -1);
        long passed = AppUtils.getAlarmTime(new Alarm(1, "", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false)) - System.currentTimeMillis();
        now.add(Calendar.MINUTE, 2);
        long coming = AppUtils.getAlarmTime(new Alarm(1, "", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false)) - System.currentTimeMillis();
        assertTrue(passed > AlarmManager.INTERVAL_DAY - 2 * 60000 && passed <= AlarmManager.INTERVAL_DAY);
        assertTrue(coming > 0 && coming <= 2 * 60000);
    }

    @Test
    public void updateAlarmInsertsOnceThenUpdatesAndTheCancelledStateSurvivesAReload() {
        // The first updateAlarm on a missing id inserts the row and the second updates it. That
        // leaves one row with the new time and the cancelled flag, which getAlarm reads back.
        AlarmDbUtil.getInstance(app).updateAlarm(new Alarm(4, "x", 8, 0, true));
        AlarmDbUtil.getInstance(app).updateAlarm(new Alarm(4, "x", 9, 15, true));
        assertEquals(Collections.singletonList("4 09:15 off"), storedTimes());
        assertTrue(AlarmDbUtil.getInstance(app).getAlarm("4").isCancled());
    }
}
