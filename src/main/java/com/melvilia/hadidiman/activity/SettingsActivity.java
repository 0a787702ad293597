/*
 * Binds the settings controls to stored state. A switch and a radio group read and write the
 * default SharedPreferences, and a list shows the cached alarms through AlarmRecycleViewAdapter.
 * Each control is set from the stored value before it gets its listener, so the initial setChecked
 * calls write nothing back.
 */
package com.melvilia.hadidiman.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.AlarmRecycleViewAdapter;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.ArrayList;

/**
 * The alarm settings: alarms on or off, how they alert, and each alarm's time and switch.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Switch enabled = findViewById(R.id.alarms_enabled);
        // A missing value counts as enabled.
        enabled.setChecked(preferences.getBoolean(AppUtils.ALARM_ENABLED_SHARED_PREFERENCES_LABEL, true));
        enabled.setOnCheckedChangeListener((button, checked) ->
                preferences.edit().putBoolean(AppUtils.ALARM_ENABLED_SHARED_PREFERENCES_LABEL, checked).apply());

        // Each radio button's tag is the alert type it stands for.
        RadioGroup alertType = findViewById(R.id.alert_type);
        ((RadioButton) alertType.findViewWithTag(preferences.getString(AppUtils.ALERT_TYPE_SHARED_PREFERENCES_LABEL, "notify"))).setChecked(true);
        // The listener stores the checked button's tag, so the stored value is always one of the
        // tags. A stored value with no matching tag makes findViewWithTag return null, and the
        // setChecked call above then throws.
        alertType.setOnCheckedChangeListener((group, checkedId) ->
                preferences.edit().putString(AppUtils.ALERT_TYPE_SHARED_PREFERENCES_LABEL, (String) findViewById(checkedId).getTag()).apply());

        RecyclerView alarms = findViewById(R.id.alarms_list);
        alarms.setLayoutManager(new LinearLayoutManager(this));
        // The list is a copy of what the cache holds when the screen opens.
        alarms.setAdapter(new AlarmRecycleViewAdapter(new ArrayList<>(AppUtils.getAlarmsFromCache()), this));
    }
}
