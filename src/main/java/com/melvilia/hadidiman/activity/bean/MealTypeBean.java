/*
 * Carries one meal's id, title, ingredients and image text through plain getters and setters.
 * Being Serializable lets lists of it travel inside a NutritionMealBean intent extra. Its id is
 * the value that TrainingNutritionBean.getId compares with a day's meal ids.
 */
package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;

/**
 * One meal of a meal type.
 */
public class MealTypeBean implements Serializable {

    private long id;
    private String title;
    private String ingredients;
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
