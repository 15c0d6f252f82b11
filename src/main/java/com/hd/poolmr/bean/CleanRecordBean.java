/*
 * Holds one cleaning record: ids, a date or a preformatted time string, the area, the duration,
 * and optional dps, mode, suction and water text. Which fields are filled depends on the
 * constructor used. Each field also has a plain setter, so fields that were never set read back as
 * 0 or null.
 */
package com.hd.poolmr.bean;

public class CleanRecordBean {
    private String uuid;
    private int id;
    private long cleanDate;
    private int cleanArea;
    private int cleanTime;
    private String dpsStr;
    private String mode;
    private String suction;
    private String water;
    private String timeStr;

    /**
     * Date form: timeStr, dpsStr, mode, suction and water stay null. Note that the id comes before
     * the uuid in the argument list.
     */
    public CleanRecordBean(int id,String uuid, long date, int cleanArea, int cleanTime) {
        this.id = id;
        this.cleanArea = cleanArea;
        this.cleanDate = date;
        this.cleanTime = cleanTime;
        this.uuid = uuid;
    }

    /**
     * Text form: the time arrives as timeStr and cleanDate stays 0, so code that reads a record
     * must check which of the two is set.
     */
    public CleanRecordBean(int id, String uuid, String timeStr, int cleanArea, int cleanTime) {
        this.id = id;
        this.cleanArea = cleanArea;
        this.timeStr = timeStr;
        this.cleanTime = cleanTime;
        this.uuid = uuid;
    }

    /**
     * Full form: the same as the date constructor, plus the dps text and the mode, suction and
     * water strings, all stored as given.
     */
    public CleanRecordBean(int id, String uuid, long date, int cleanArea, int cleanTime, String
            dpsStr, String mode, String suction, String water) {
        this.id = id;
        this.cleanArea = cleanArea;
        this.cleanDate = date;
        this.cleanTime = cleanTime;
        this.uuid = uuid;
        this.dpsStr = dpsStr;
        this.mode = mode;
        this.suction = suction;
        this.water = water;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSuction() {
        return suction;
    }

    public void setSuction(String suction) {
        this.suction = suction;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getDpsStr() {
        return dpsStr;
    }

    public void setDpsStr(String dpsStr) {
        this.dpsStr = dpsStr;
    }

    public long getCleanDate() {
        return cleanDate;
    }

    /**
     * An int argument selects this overload instead of setCleanDate(long). The value widens to
     * long, so both overloads store the same number; for example, 1000 is stored as 1000L.
     */
    public void setCleanDate(int date) {
        this.cleanDate = date;
    }

    public int getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(int cleanArea) {
        this.cleanArea = cleanArea;
    }

    public int getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCleanDate(long cleanDate) {
        this.cleanDate = cleanDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
