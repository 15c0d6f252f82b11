/*
 * Holds either a dp string with a percentage or a day count, depending on which constructor is
 * used. The fields that constructor does not set keep their defaults of null and zero.
 */
package com.hd.poolmr.bean;

public class CustomBean {

    private String dp;

    private int percentage;

    public int days;


    public CustomBean(String dp, int percentage) {
        this.dp = dp;
        this.percentage = percentage;
    }

    public CustomBean(int days){
        this.days = days;
    }

    /**
     * getDay/setDay and getDays/setDays all read and write the same days field.
     */
    public int getDay() {
        return days;
    }

    public void setDay(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
