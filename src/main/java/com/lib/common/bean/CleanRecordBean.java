/*
 * Holds one cleaning record's time, area, duration and record id, plus a list of id strings. The
 * list starts with the id passed to the constructor and grows through addUUid.
 */
package com.lib.common.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanRecordBean {
    public String getRecordId() {
        return recordId;
    }

    private String cleanTime;
    private int cleanArea;
    private String cleanDuration;
    private String recordId;
    private List<String> uuid;

    public CleanRecordBean(String cleanTime, int cleanArea, String cleanDuration,String recordId,String mUUID) {
        this.cleanTime = cleanTime;
        this.cleanArea = cleanArea;
        this.cleanDuration = cleanDuration;
        this.recordId = recordId;
        // The field is always null at this point, so every instance gets a new list before its
        // first id is added.
        if(this.uuid == null){
            this.uuid = new ArrayList<>();
        }
        this.uuid.add(mUUID);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Returns the internal list itself, so changes made by callers show up in this record.
     */
    public List<String> getUuid() {
        return uuid;
    }

    public void addUUid(String uuid) {
        this.uuid.add(uuid);
    }


    public String getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public int getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(int cleanArea) {
        this.cleanArea = cleanArea;
    }

    public String getCleanDuration() {
        return cleanDuration;
    }

    public void setCleanDuration(String cleanDuration) {
        this.cleanDuration = cleanDuration;
    }
}
