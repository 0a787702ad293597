package com.melvilia.hadidiman.preferences;

/**
 * Reads the parts of a time kept as "HH:mm".
 */
public class TimePrefernce {

    public static int getHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    public static int getMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }
}
