package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * One training schedule: its days as the database holds them, day key to day.
 */
public class TrainingScheduleBean implements Serializable {

    private Map<String, TrainingDayBean> days;
    private ArrayList<TrainingDayBean> trainingDays = new ArrayList<>();

    /**
     * Builds the list of days ordered by their keys.
     */
    public void init() {
        trainingDays = new ArrayList<>(new TreeMap<>(days).values());
    }

    public void setDays(Map<String, TrainingDayBean> days) {
        this.days = days;
    }

    public ArrayList<TrainingDayBean> getTrainingDays() {
        return trainingDays;
    }
}
