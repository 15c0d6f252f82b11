package com.hd.poolmr.bean;

import java.util.List;

/**
 * Dp report log page of the pool robot, parsed from the cloud log query. The page holds dps
 * (one entry per report, with its value and formatted time timeStr) and hasNext; an entry uses
 * the same type with only value and timeStr set.
 */
public class SwimPoolCleanRecordBean {
    private List<SwimPoolCleanRecordBean> dps;
    private boolean hasNext;
    private String value;
    private String timeStr;

    public List<SwimPoolCleanRecordBean> getDps() {
        return dps;
    }

    public void setDps(List<SwimPoolCleanRecordBean> dps) {
        this.dps = dps;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
