package com.hd.poolmr.bean;

import java.io.Serializable;

/**
 * A user recipe of the air fryer or dryer: a name, a cooking time in minutes and a temperature
 * in degrees Celsius. Stored on the device as a JSON array with the keys name, cookTime and
 * cookTemp, and passed between screens in the Serializable "menuList" extra.
 */
public class CustomMenuBean implements Serializable {
    private String name;
    private int cookTime;
    private int cookTemp;

    public CustomMenuBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCookTime() {
        return cookTime;
    }

    public void setCookTime(int cookTime) {
        this.cookTime = cookTime;
    }

    public int getCookTemp() {
        return cookTemp;
    }

    public void setCookTemp(int cookTemp) {
        this.cookTemp = cookTemp;
    }
}
