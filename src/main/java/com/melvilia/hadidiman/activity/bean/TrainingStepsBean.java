package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;

/**
 * One step of an exercise: an image and what to do.
 */
public class TrainingStepsBean implements Serializable {

    private String imgPath;
    private String description;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
