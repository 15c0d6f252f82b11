package com.hd.poolmr.bean;

import androidx.annotation.DrawableRes;

/**
 * One button of the E-series control grid: an icon and its label. The label doubles as the
 * command key, since the screen compares it with the string resources.
 */
public class CommandItem {
    @DrawableRes
    private int icon;
    private String name;

    public CommandItem(@DrawableRes int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
