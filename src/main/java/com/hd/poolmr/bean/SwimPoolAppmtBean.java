/*
 * Stores one scheduled pool action: a device id, time, loops, an open flag and mValue, a JSON
 * string of data point values. getDpsMap rebuilds a map from mValue on each call, and getValues
 * turns that map back into JSON. getWaterPump and getFanLevel read their entries from that map the
 * first time they are asked.
 */
package com.hd.poolmr.bean;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SwimPoolAppmtBean implements Serializable {
    String devId;
    private String mValue, time, waterPump, fanLevel;
    long timeId;
    private Map<String, Object> dpsMap;
    int isOpen;
    public static final int OPEN = 1, CLOSE = 0;
    String loops;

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
     * The value is cached once found. If mValue is null the map is empty, so waterPump stays null
     * and the next call looks again. A missing commandMap key throws NullPointerException, and a
     * non-String entry throws ClassCastException.
     */
    public String getWaterPump() {
        if (waterPump == null) {
            waterPump = (String) getDpsMap().get(Constant.commandMap.get("WATER_NORNAL").getDp());
        }
        return waterPump;
    }

    public void setWaterPump(String waterPump) {
        this.waterPump = waterPump;
    }

    public String getFanLevel() {
        if (fanLevel == null) {
            fanLevel = (String) getDpsMap().get(Constant.commandMap.get("FAN_NORMAL").getDp());
        }
        return fanLevel;
    }

    public void setFanLevel(String fanLevel) {
        this.fanLevel = fanLevel;
    }

    public Map<String, Object> getDpsMap() {
        // Replaces dpsMap on every call, so a map given to setDpsMap is discarded the next time
        // this runs.
        if (mValue == null) {
            dpsMap = new HashMap<>();
        } else
            dpsMap = JSON.parseObject(mValue);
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
