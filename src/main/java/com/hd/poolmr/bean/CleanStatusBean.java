/*
 * Holds one cleaning status String set at construction and read through getCleanStatus.
 */
package com.hd.poolmr.bean;

public class CleanStatusBean {
    private String cleanStatus;

    public CleanStatusBean(String cleanStatus) {
        this.cleanStatus = cleanStatus;
    }

    public String getCleanStatus() {
        return cleanStatus;
    }
}
