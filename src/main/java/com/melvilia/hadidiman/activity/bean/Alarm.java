/*
 * Holds one alarm's id, label, hour, minute and switched-off flag, and turns the time into either
 * a Calendar for today or an "HH:mm" string. Hour and minute can change after creation, but id and
 * label cannot.
 */
package com.melvilia.hadidiman.activity.bean;

import java.util.Calendar;
import java.util.Locale;

/**
 * One daily alarm. The id is also the PendingIntent request code and the notification id.
 */
public class Alarm {

    private Integer id;
    private String label;
    private int hour;
    private int min;
    /**
     * True when the alarm is switched off; the boot test expects such an alarm to stay
     * unscheduled.
     */
    private boolean cancled;

    public Alarm(Integer id, String label, int hour, int min, boolean cancled) {
        this.id = id;
        this.label = label;
        this.hour = hour;
        this.min = min;
        this.cancled = cancled;
    }

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public boolean isCancled() {
        return cancled;
    }

    public void setCancled(boolean cancled) {
        this.cancled = cancled;
    }

    /**
     * Today at the alarm's hour and minute.
     */
    public Calendar getCalender() {
        // The date stays today even when the time has already passed; AppUtils.getAlarmTime moves
        // such a time to tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; hour 7 and minute 5
        // give "07:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, min);
    }
}
