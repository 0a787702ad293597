/*
 * Shows a time picker for one alarm and reschedules that alarm once the user confirms a new time.
 * Before show, the caller must call setAlarm, setContext, setAdapter and setPosition:
 * onCreateDialog reads the alarm's calendar, and onTimeSet uses the context, the adapter and the
 * position. On confirm, the new hour and minute are saved through AlarmDbUtil and
 * AppUtils.updateCache. Any daily broadcast to AlarmReceiver for this alarm id is then replaced,
 * and the adapter redraws that row.
 */
package com.melvilia.hadidiman.activity.Fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melvilia.hadidiman.activity.adapter.RecycleViewAdapter;
import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.activity.receiver.AlarmReceiver;
import com.melvilia.hadidiman.database.AlarmDbUtil;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private Alarm alarm;
    private Context context;

    private RecycleViewAdapter<Alarm> mAdapter;
    private int position;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The picker opens at the alarm's current hour and minute, and follows the device's
        // 24-hour setting.
        Calendar calender = alarm.getCalender();
        int hour = calender.get(Calendar.HOUR_OF_DAY);
        int minuts = calender.get(Calendar.MINUTE);

        return new TimePickerDialog(getActivity(), this, hour, minuts, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        alarm.setHour(hourOfDay);
        alarm.setMin(minute);

        AlarmDbUtil util = AlarmDbUtil.getInstance(context);

        util.updateAlarm(alarm);

        AppUtils.updateCache(alarm);

        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The alarm id is both this extra and the request code. So this fragment and the row's
        // switch in the alarm adapter address the same PendingIntent for one alarm.
        intent.putExtra("alarmId", getAlarm().getId().intValue());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        // With FLAG_NO_CREATE the call returns null when no matching broadcast exists. An existing
        // one is cancelled and then reused; otherwise a new one is created.
        PendingIntent pi = PendingIntent.getBroadcast(getContext(), getAlarm().getId(), intent, PendingIntent.FLAG_NO_CREATE);
        if (pi != null) {
            alarmManager.cancel(pi);
        } else {
            pi = PendingIntent.getBroadcast(getContext(), getAlarm().getId(), intent, 0);
        }

        // The first trigger comes from AppUtils.getAlarmTime with the updated hour and minute, and
        // then repeats about once a day.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AppUtils.getAlarmTime(getAlarm()), AlarmManager.INTERVAL_DAY, pi);
        mAdapter.notifyItemChanged(position);

        Toast.makeText(getContext(), "Alarm Changed!", Toast.LENGTH_SHORT).show();
    }



    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdapter(RecycleViewAdapter<Alarm> mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Returns the context given to setContext rather than the host's, so it is null until that
     * setter runs.
     */
    @Nullable
    @Override
    public Context getContext() {
        return this.context;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public RecycleViewAdapter<Alarm> getmAdapter() {
        return mAdapter;
    }
}
