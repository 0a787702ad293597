package com.melvilia.hadidiman.activity.bean;

import com.melvilia.hadidiman.datastructure.MyPair;

import java.io.Serializable;

/**
 * The meal id of a training day for each meal type.
 */
public class TrainingNutritionBean implements Serializable {

    private Long breakfast;
    private Long lunch;
    private Long dinner;
    private Long snack;

    /**
     * Returns the meal type key that names this meal id, paired with the id, or null.
     */
    public MyPair<String, Long> getId(long mealId) {
        String[] keys = {"breakfast", "lunch", "dinner", "snack"};
        Long[] ids = {breakfast, lunch, dinner, snack};
        for (int i = 0; i < keys.length; i++) {
            if (ids[i] != null && ids[i] == mealId) {
                return new MyPair<>(keys[i], mealId);
            }
        }
        return null;
    }

    /**
     * Names the meal ids, so the days that share them share one cache entry of their meals.
     */
    @Override
    public String toString() {
        return "breakfast=" + breakfast + ",lunch=" + lunch + ",dinner=" + dinner + ",snack=" + snack;
    }

    public void setBreakfast(Long breakfast) {
        this.breakfast = breakfast;
    }

    public void setLunch(Long lunch) {
        this.lunch = lunch;
    }

    public void setDinner(Long dinner) {
        this.dinner = dinner;
    }

    public void setSnack(Long snack) {
        this.snack = snack;
    }
}
