/*
 * Does start-up work and then opens MainActivity after a fixed delay. onCreate applies the saved
 * locale and reads the stored alarms. If none are stored, it builds a daily list from the saved
 * training time, saves it and fills SimpleCache; otherwise it fills the cache from the database
 * only when the cache is empty. It then starts AlarmSetupService and schedules the switch to
 * MainActivity, which onDestroy cancels.
 */
package com.melvilia.hadidiman.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.service.AlarmSetupService;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.database.AlarmDbUtil;
import com.melvilia.hadidiman.preferences.TimePrefernce;
import com.melvilia.hadidiman.utils.AppUtils;
import com.melvilia.hadidiman.utils.LocalManager;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    SharedPreferences defaultSharedPreferences;
    /**
     * Delay in milliseconds: 5000 gives five seconds on the splash before MainActivity opens.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 5000;
    private final Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        LocalManager.setLocale(getBaseContext());

        AlarmDbUtil alarmDbUtils = AlarmDbUtil.getInstance(getApplicationContext());
        List<Alarm> alarms = alarmDbUtils.getAllAlarms();

        if(alarms.isEmpty()){
            // With no saved training time, 18:00 is used, so getDailyAlarms receives hour 18 and
            // minute 0.
            String time = defaultSharedPreferences.getString(AppUtils.ALARM_TRAINING_SHARED_PREFERENCES_LABEL, "18:00");
            List<Alarm> alarmList = AppUtils.getDailyAlarms(TimePrefernce.getHour(time), TimePrefernce.getMinute(time));
            AppUtils.saveAlarmsIntoDataBase(alarmList, getApplicationContext());
            SimpleCache.getInstance().putAll(alarmList);
        }else{
            // Only an empty cache is filled, so a cache already filled keeps its entries as they
            // are.
            if (SimpleCache.getInstance().isEmpty()) {
                SimpleCache.getInstance().putAll(alarms);
            }
        }
        // Closed before leaving onCreate, after the alarm list has been read into memory.
        alarmDbUtils.close();
        Intent alarmSetupService = new Intent(getApplicationContext(), AlarmSetupService.class);
        // The explicit service class chooses the component, and the action string is set on top of
        // it.
        alarmSetupService.setAction("com.melvilia.hadidiman.activity.service.AlarmSetupService");
        startService(alarmSetupService);

         // The Handler is bound to the main thread, so the delayed start runs there. finish()
         // keeps the splash off the back stack, and leaving the splash first cancels it.
         handler.postDelayed(() -> {
                 SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));

                // close this activity
                SplashActivity.this.finish();
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
