/*
 * Serializable, so a whole day, including its TrainingNutritionBean, can pass as an intent extra
 * from the schedule screen to TrainingDaysActivity. The title is what the schedule screen lists.
 * Category and trainingIdRefs stay comma-separated strings here, for readers to split.
 */
package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;

/**
 * One training day: the body parts it trains ("arms,legs"), the ids of its videos ("3,7") and its
 * meals.
 */
public class TrainingDayBean implements Serializable {

    private String title;
    private String category;
    private String trainingIdRefs;
    private TrainingNutritionBean nutrition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTrainingIdRefs() {
        return trainingIdRefs;
    }

    public void setTrainingIdRefs(String trainingIdRefs) {
        this.trainingIdRefs = trainingIdRefs;
    }

    public TrainingNutritionBean getNutrition() {
        return nutrition;
    }

    public void setNutrition(TrainingNutritionBean nutrition) {
        this.nutrition = nutrition;
    }
}
