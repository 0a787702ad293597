package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The meals of one meal type, under the meal type key.
 */
public class NutritionMealBean implements Serializable {

    private String key;
    private List<MealTypeBean> items;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<MealTypeBean> getItems() {
        return items;
    }

    public void setItems(List<MealTypeBean> items) {
        this.items = items;
    }
}
