/*
 * Wraps one disturbInfo string that the constructor sets and that stays publicly writable.
 */
package com.hd.poolmr.bean;

public class ESeriesDisturbInfoBean {
    public String disturbInfo;

    public ESeriesDisturbInfoBean(String disturbInfo) {
        this.disturbInfo = disturbInfo;
    }
}
