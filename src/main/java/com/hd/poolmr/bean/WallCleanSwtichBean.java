package com.hd.poolmr.bean;

/**
 * Edge (wall) cleaning switch. The value is kept as reported, so readers cast getStatus.
 */
public class WallCleanSwtichBean {
    private Object status;

    public WallCleanSwtichBean(Object status) {
        this.status = status;
    }

    public Object getStatus() {
        return status;
    }
}
