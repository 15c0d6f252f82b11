/*
 * Holds one appointment entry: a device id, a time id, loops and time text, an open flag, and a
 * JSON text value that maps dp keys to settings. getDpsMap parses that text again on every call.
 * getWaterPump and getFanLevel find their dp keys through Constant.commandMap and cache the first
 * result they read.
 */
package com.hd.poolmr.bean;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ESeriesAppmtBean implements Serializable {
    public final static int CLOSE = 0;
    public final static int OPEN = 1;
    String devId;
    long timeId;
    String loops;
    private String time;
    /**
     * The raw JSON text behind getDpsMap and getValues. Changing it does not clear the cached
     * water pump or fan level values.
     */
    private String mValue;
    /**
     * Overwritten by every getDpsMap call, so a map passed to setDpsMap is discarded on the next
     * read.
     */
    private Map<String, Object> dpsMap;
    private String waterPump;
    private String fanLevel;
    int isOpen;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public void setDpsMap(Map<String, Object> dpsMap) {
        this.dpsMap = dpsMap;
    }

    /**
     * The value is read once from the parsed map and then cached, so a later setValue does not
     * refresh it. The cast throws ClassCastException if the entry is not a String. A table without
     * water (D200, D400) gives null.
     */
    public String getWaterPump() {
        if (waterPump == null && Constant.commandMap.get("WATER_NORNAL") != null) {
            waterPump = (String) getDpsMap().get(Constant.commandMap.get("WATER_NORNAL").getDp());
        }
        return waterPump;
    }

    public void setWaterPump(String waterPump) {
        this.waterPump = waterPump;
    }

    public String getFanLevel() {
        // Unlike getWaterPump, this does not check that the FAN_NORMAL entry exists, so a missing
        // entry throws NullPointerException. A non-String value throws ClassCastException.
        if (fanLevel == null) {
            fanLevel = (String) getDpsMap().get(Constant.commandMap.get("FAN_NORMAL").getDp());
        }
        return fanLevel;
    }

    public void setFanLevel(String fanLevel) {
        this.fanLevel = fanLevel;
    }

    public Map<String, Object> getDpsMap() {
        // Without value text an empty map is returned, so the dp lookups above give null.
        if (mValue == null) {
            dpsMap = new HashMap<>();
        } else {
            // Parses the text anew each time. With value {"a":"1"}, two calls give two separate
            // maps, and edits to either one never reach value.
            dpsMap = JSON.parseObject(mValue);
        }
        return dpsMap;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Serializes a fresh parse of value, so the result follows the value text and not any map
     * passed to setDpsMap.
     */
    public String getValues() {
        return JSON.toJSONString(getDpsMap());
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
