package com.hd.poolmr.bean;

/**
 * One selectable day: its display name and its day number.
 */
public class WeekBean {
    private String name;
    private int week;

    public WeekBean(String name, int week) {
        this.name = name;
        this.week = week;
    }

    public String getName() {
        return name;
    }

    public int getWeek() {
        return week;
    }
}
