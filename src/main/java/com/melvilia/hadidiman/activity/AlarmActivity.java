package com.melvilia.hadidiman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.service.AlarmNotificationService;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.database.AlarmDbUtil;
import com.melvilia.hadidiman.utils.AppUtils;

/**
 * Shown when an alarm fires: the alarm's label and time, and a button that closes the screen. The
 * alarm's notification is posted through AlarmNotificationService.
 */
public class AlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        Integer alarmId = getIntent().getIntExtra("currentAlarm", -1);
        Alarm alarm = SimpleCache.getInstance().get(alarmId.toString());
        if (alarm == null) {
            AlarmDbUtil alarmDbUtil = AlarmDbUtil.getInstance(getApplicationContext());
            alarm = alarmDbUtil.getAlarm(alarmId.toString());
            alarmDbUtil.close();
        }
        // Cached so that AlarmNotificationService, which reads only the cache, finds it too.
        if (alarm != null) {
            AppUtils.updateCache(alarm);
            ((TextView) findViewById(R.id.alarm_label)).setText(alarm.getLabel());
            ((TextView) findViewById(R.id.alarm_time)).setText(alarm.toString());
        }
        findViewById(R.id.alarm_close).setOnClickListener(view -> finish());

        Intent notification = new Intent(getApplicationContext(), AlarmNotificationService.class);
        notification.putExtra("currentAlarm", alarmId.intValue());
        startService(notification);
    }
}
