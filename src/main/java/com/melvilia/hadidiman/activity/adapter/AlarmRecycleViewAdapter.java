/*
 * Binds each alarm to a row with its label, its time text and an on/off switch. Flipping the
 * switch schedules or cancels a daily broadcast to AlarmReceiver for that alarm and sets its
 * cancelled flag. It then writes the alarm back through AlarmDbUtil and AppUtils.updateCache.
 * Tapping the time opens TimePickerFragment, which gets the alarm, this adapter and the row
 * position so it can redraw the row after a change.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.Fragment.TimePickerFragment;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.receiver.AlarmReceiver;
import com.melvilia.hadidiman.database.AlarmDbUtil;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmRecycleViewAdapter extends RecycleViewAdapter<Alarm> {

    /**
     * Holds the same list that is passed to the superclass, so alarms and mDataset see the same
     * entries.
     */
    List<Alarm> alarms;
    public AlarmRecycleViewAdapter(ArrayList<Alarm> dataSet, Context context) {
        super(dataSet, R.layout.alarm_recycle_view_adapter,context);
        this.alarms=dataSet;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TextView alarmLabel =holder.view.findViewById(R.id.alarm_label);
        TextView alarmTime =holder.view.findViewById(R.id.alarm_time);
        final Switch alarmToggle =holder.view.findViewById(R.id.alarm_toggle);

        final Alarm alarm = alarms.get(position);
        alarmLabel.setText(alarm.getLabel());
        alarmTime.setText(alarm.toString());

        alarmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlarmManager alarmManager = (AlarmManager) view.getContext().getSystemService(Context.ALARM_SERVICE);

                // The alarm is looked up again by the bound position when the click happens.
                Alarm alarm1 = alarms.get(position);
                Intent intent = new Intent(holder.view.getContext(), AlarmReceiver.class);
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtra("alarmId", alarm1.getId().intValue());

                // By the time onClick runs the switch already shows its new state, so checked
                // means the user just turned the alarm on.
                if (alarmToggle.isChecked()) {

                    // Reuses the broadcast for this id if one exists and creates it otherwise,
                    // then schedules it to repeat daily from AppUtils.getAlarmTime.
                    PendingIntent pi = PendingIntent.getBroadcast(holder.view.getContext(), alarm1.getId(), intent, PendingIntent.FLAG_NO_CREATE);

                    if (pi == null) {
                        pi = PendingIntent.getBroadcast(holder.view.getContext(), alarm1.getId(), intent, 0);
                    }

                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AppUtils.getAlarmTime(alarm1), AlarmManager.INTERVAL_DAY, pi);
                    Toast.makeText(holder.view.getContext(), "set", Toast.LENGTH_SHORT).show();
                    alarm1.setCancled(false);

                } else {
                    // Flags 0 return the existing PendingIntent or an equal new one, and cancel
                    // removes any alarm that matches it.
                    alarmManager.cancel(PendingIntent.getBroadcast(holder.view.getContext(), alarm1.getId(), intent, 0));
                    alarm1.setCancled(true);

                    Toast.makeText(holder.view.getContext(), "Cancled", Toast.LENGTH_SHORT).show();
                }

                AlarmDbUtil util = AlarmDbUtil.getInstance(context);
                util.updateAlarm(alarm1);
                util.close();
                AppUtils.updateCache(alarm1);
            }
        });

        // setChecked does not fire the OnClickListener, so binding a row only shows the state and
        // never reschedules anything.
        alarmToggle.setChecked(!alarm.isCancled());

        // Tapping the time opens the picker for this row.
        alarmTime.setOnClickListener(view -> {
            TimePickerFragment timePicker = new TimePickerFragment();
            timePicker.setAlarm(alarm);
            timePicker.setContext(context);
            timePicker.setAdapter(this);
            timePicker.setPosition(position);
            // The cast means the adapter must be built with a FragmentActivity context.
            timePicker.show(((FragmentActivity) context).getSupportFragmentManager(), "timePicker");
        });

    }



}
