/*
 * Serializable, and its steps are a list of Serializable TrainingStepsBean, so the whole video
 * passes intact as VideoDisplayActivity's intent extra. VideoTrainingActivity fills it from a
 * Firebase child through getValue, which relies on the implicit no-argument constructor and the
 * setters.
 */
package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One exercise video and the steps that explain it.
 */
public class VideoListBean implements Serializable {

    private long id;
    private String name;
    private String url;
    private ArrayList<TrainingStepsBean> steps;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<TrainingStepsBean> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<TrainingStepsBean> steps) {
        this.steps = steps;
    }
}
