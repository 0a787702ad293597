/*
 * Plain Serializable holder for five text fields, each with a getter and a setter and no checks or
 * derived values, so any field stays null until it is set. Serializable lets it go into an Intent
 * extra as the other beans here do, which works because every field is a String.
 */
package com.melvilia.hadidiman.activity.bean;

import java.io.Serializable;

/**
 * One protein supplement and how to take it.
 */
public class ProteinBean implements Serializable {

    private String name;
    private String description;
    private String whenToTake;
    private String howToTakeScopes;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWhenToTake() {
        return whenToTake;
    }

    public void setWhenToTake(String whenToTake) {
        this.whenToTake = whenToTake;
    }

    public String getHowToTakeScopes() {
        return howToTakeScopes;
    }

    public void setHowToTakeScopes(String howToTakeScopes) {
        this.howToTakeScopes = howToTakeScopes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
